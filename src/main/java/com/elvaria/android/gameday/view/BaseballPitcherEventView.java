/*
 * Shows the current pitcher of a baseball event as "Pitcher: name | ". It is hidden when the
 * wrapper is not a baseball one or when the event, its details or the name is missing or empty.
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

public class BaseballPitcherEventView extends TextView implements EventView {

    public BaseballPitcherEventView(final Context context) {
        super(context);
    }

    public BaseballPitcherEventView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
    public void update(final EventWrapper eventWrapper) {
        // Hidden first, so any failed check leaves the view gone.
        this.setVisibility(View.GONE);
        if (eventWrapper != null) {
			if (eventWrapper instanceof BaseballEventWrapper) {
                if (eventWrapper.getEvent() != null && eventWrapper.getEvent().getDetails() != null && !TextUtils.isEmpty(eventWrapper.getEvent().getDetails().getPitcherName())) {
                    // The text ends with a " | " separator, so a name N reads "Pitcher: N | ".
                    this.setText("Pitcher: " + eventWrapper.getEvent().getDetails().getPitcherName() + " | ");
                    this.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
