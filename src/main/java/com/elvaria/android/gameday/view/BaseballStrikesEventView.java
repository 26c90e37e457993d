/*
 * Shows a baseball event's strike count as "Strikes: n". A null wrapper, a missing event, missing
 * details or a non-baseball wrapper leaves the view hidden.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.view.EventView;
import com.elvaria.android.event.wrapper.BaseballEventWrapper;
import com.elvaria.android.event.wrapper.EventWrapper;

public class BaseballStrikesEventView extends TextView implements EventView {

    public BaseballStrikesEventView(final Context context) {
        super(context);
    }

    public BaseballStrikesEventView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
    public void update(EventWrapper eventWrapper) {
        // Hidden first, so a wrapper that fails any check leaves no stale count on screen.
        this.setVisibility(View.GONE);

        if (eventWrapper != null) {
            if (eventWrapper.getEvent() != null) {
                if (eventWrapper instanceof BaseballEventWrapper && eventWrapper.getEvent().getDetails() != null) {
                    this.setText("Strikes: " + eventWrapper.getEvent().getDetails().getStrikes());
                    this.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
