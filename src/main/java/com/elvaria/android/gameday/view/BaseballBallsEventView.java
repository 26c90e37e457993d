/*
 * Shows a baseball event's ball count as "Balls: n". A null wrapper, a missing event, missing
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

public class BaseballBallsEventView extends TextView implements EventView {

    public BaseballBallsEventView(final Context context) {
        super(context);
    }

    public BaseballBallsEventView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
    public void update(final EventWrapper eventWrapper) {
        // Hidden first, so every path that sets no text ends with the view gone.
        this.setVisibility(View.GONE);
        if (eventWrapper != null) {
            if (eventWrapper.getEvent() != null) {
                if (eventWrapper instanceof BaseballEventWrapper
                        && eventWrapper.getEvent().getDetails() != null) {
                    this.setText("Balls: " + eventWrapper.getEvent().getDetails().getBalls());
                    this.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
