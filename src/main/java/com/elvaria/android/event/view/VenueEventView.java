/*
 * Shows an event's venue as its name, or as "City, State" when the name is empty. The constructor
 * reads the shouldAppendTVStation setting. update() hides the view when the wrapper, its event or
 * the venue is null, or when no text can be built.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.Venue;
import com.elvaria.core.R;

public class VenueEventView extends TextView implements EventView {

    /**
     * Set from the shouldAppendTVStation attribute; true when the attribute is absent.
     */
    public boolean mShouldAppendTVStation = true;

    public VenueEventView(Context context) {
        this(context, null);
    }

    public VenueEventView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.evVenueEventViewStyle);
    }

    public VenueEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VenueEventViewStyle, defStyle, 0);

        mShouldAppendTVStation = a.getBoolean(R.styleable.VenueEventViewStyle_shouldAppendTVStation, true);

        a.recycle();
    }

    @Override
    public void update(EventWrapper eventWrapper) {
        // Checks each level of the chain, so getVenue() is reached only on a non-null event.
        if (eventWrapper == null || eventWrapper.getEvent() == null || eventWrapper.getEvent().getVenue() == null) {
            setVisibility(View.GONE);
        } else {
            Venue venue = eventWrapper.getEvent().getVenue();

            String venueName = venue.getName();

            String venueCity = venue.getCity();
            String venueState = venue.getState();

            eventWrapper.getTvStations();

            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(venueName)) {
                builder.append(venueName);
            }

            // City and state are used only when the name is empty and both are present. Example:
            // empty name, city "Springfield" and state "IL" give "Springfield, IL"; a city without
            // a state hides the view.
            if (TextUtils.isEmpty(builder) && !TextUtils.isEmpty(venueCity) && !TextUtils.isEmpty(venueState)) {
                builder.append(venueCity + ", " + venueState);
            }

            if (!TextUtils.isEmpty(builder.toString())) {
                setText(builder.toString());
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }
}
