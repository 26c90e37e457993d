/*
 * Text view that shows the event's name from the wrapper and hides itself when there is no
 * wrapper, no event, or an empty name.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.core.R;

public class NameEventView extends TextView implements EventView {

    public NameEventView(Context context) {
        this(context, null);
    }

    public NameEventView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.evNameEventViewStyle);
    }

    public NameEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void update(EventWrapper eventWrapper) {

        // Starts GONE so each failing check leaves it hidden; TextUtils.isEmpty treats a null name
        // as empty too.
        setVisibility(GONE);

        if ( eventWrapper != null && eventWrapper.getEvent() != null) {

            final String eventName = eventWrapper.getEventName(getContext());

            if (!TextUtils.isEmpty(eventName)) {
                setText(eventName);
                setVisibility(VISIBLE);
            }
        }
    }
}
