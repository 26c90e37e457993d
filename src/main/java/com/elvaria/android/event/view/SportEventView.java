/*
 * Shows the event's sport name, and hides itself whenever there is no wrapper, no event or an
 * empty name.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.core.R;

/**
 * A TextView used to display the sport for an event.  Uses the event's sport name for the
 * displayed text.
 */
public class SportEventView extends TextView implements EventView {

    public SportEventView(final Context context) {
        this(context, null);
    }

    public SportEventView(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.evSportEventViewStyle);
    }

    public SportEventView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void update(final EventWrapper eventWrapper) {
        // Hidden first, so every early return or empty name leaves the view GONE instead of
        // showing the text from an earlier event.
        setVisibility(View.GONE);

        if (eventWrapper == null || eventWrapper.getEvent() == null) {
            return;
        }

        final String sportName = eventWrapper.getEvent().getSportName();
        if (!TextUtils.isEmpty(sportName)) {
            setText(sportName);
            setVisibility(View.VISIBLE);
        }
    }

}
