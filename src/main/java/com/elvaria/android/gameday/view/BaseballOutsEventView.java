/*
 * Shows a baseball event's number of outs as an upper-case plural string. It is hidden when the
 * event, its details or the outs value is missing, or when the wrapper is not a baseball one.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.view.EventView;
import com.elvaria.android.event.wrapper.BaseballEventWrapper;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.gameday.R;

import java.util.Locale;

public class BaseballOutsEventView extends TextView implements EventView {

    public BaseballOutsEventView(final Context context) {
        super(context);
    }

    public BaseballOutsEventView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
    public void update(final EventWrapper eventWrapper) {
        this.setVisibility(View.GONE);
        if (eventWrapper != null) {
            if (eventWrapper.getEvent() != null) {
                if (eventWrapper instanceof BaseballEventWrapper) {
                    if (eventWrapper.getEvent().getDetails() != null
                            && !TextUtils.isEmpty(eventWrapper.getEvent().getDetails().getOuts())) {
                        // The outs value arrives as a string and is parsed. For "2", the count 2
                        // both selects the plural form of R.plurals.outs and fills its format
                        // argument. The result is upper-cased with US locale rules, so the casing
                        // does not change with the device language.
                        final int outs = Integer.valueOf(eventWrapper.getEvent().getDetails().getOuts());
                        final String outsText = getResources().getQuantityString(R.plurals.outs, outs, outs).toUpperCase(Locale.US);
                        this.setText(outsText);
                        this.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

}
