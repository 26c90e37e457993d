/*
 * Plain LinearLayout type with only the two inflation constructors, so layouts can name it
 * separately.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EventInProgressView extends LinearLayout {

    public EventInProgressView(Context context) {
        super(context);
    }

    public EventInProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
