/*
 * Shows the status text that a baseball event wrapper builds for itself, but only while the game
 * is in progress, delayed or postponed. In every other case the view is hidden.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.view.EventView;
import com.elvaria.android.event.wrapper.BaseballEventWrapper;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventStatus;

public class BaseballInningEventView extends TextView implements EventView {

    public BaseballInningEventView(final Context context) {
        this(context, null);
    }

    public BaseballInningEventView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseballInningEventView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public void update(final EventWrapper eventWrapper) {
        // Hiding first means any other status, a non-baseball wrapper or missing details leaves
        // the view gone.
        this.setVisibility(View.GONE);
        if (eventWrapper != null && eventWrapper instanceof BaseballEventWrapper) {
            if (eventWrapper.getEvent() != null && eventWrapper.getEvent().getDetails() != null) {
                final EventStatus eventStatus = eventWrapper.getEvent().getEventStatus();
                if (eventStatus.equals(EventStatus.IN_PROGRESS) || eventStatus.equals(EventStatus.DELAYED) || eventStatus.equals(EventStatus.POSTPONED)) {
                    // The shown text is what the wrapper's own getEventStatus returns for this
                    // context; this view adds nothing to it.
                    this.setText(eventWrapper.getEventStatus(getContext()));
                    this.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
