/*
 * Shows the home or away team logo of an event, loading it with Picasso. update() clears the
 * image, then takes the logo URL from the wrapper unless the home alias is TBA or TBD and an
 * override icon resource is set. With no URL it loads the override icon, or the bundled TBA
 * drawable when no override is set. defaultTarget receives the remote loads and falls back to the
 * bundled TBA drawable when one fails.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.elvaria.android.event.view.TeamIconImageEventView;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.gameday.R;
import com.elvaria.android.model.schedule.EventTeamDesignator;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Image view class that knows how to download and display an image representing an
 * {@link EventTeamDesignator} for an event.
 */
public class GamedayTeamIconImageEventView extends TeamIconImageEventView {

    public GamedayTeamIconImageEventView(Context context) {
        super(context);
    }

    public GamedayTeamIconImageEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GamedayTeamIconImageEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the bundled drawable straight into this view, with no Target callbacks.
     */
    final void loadDefaultTBA() {
        // load the bundled TBA icon into this view
        Picasso.with(getContext())
                .load(R.drawable.tba)
                .into(this);
    }

    /**
     * Kept in a field because Picasso holds Target objects only weakly, so a short-lived Target
     * could be collected before the load finishes.
     */
    private final Target defaultTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            loadDefaultTBA();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * Only the home team alias is checked, for both the home and away designators. The override
     * applies when that alias is "tba" or "tbd" in any case and the override icon resource is
     * non-empty.
     */
    private boolean useCustomTBA(EventWrapper wrapper) {
        String teamAlias = wrapper.getHomeTeamAlias();
        boolean overrideTBA = false;

        if (teamAlias != null &&
                (teamAlias.equalsIgnoreCase("tba") || teamAlias.equalsIgnoreCase("tbd")) &&
                !TextUtils.isEmpty(getContext().getString(R.string.override_tba_icon))) {
            overrideTBA = true;
        }
        return overrideTBA;
    }

    @Override
    public void update(EventWrapper wrapper) {

        if (wrapper == null) {
            setVisibility(GONE);
        } else {

            // Clearing first keeps a reused view from showing the previous team's logo while the
            // new one loads.
            setImageDrawable(null);
            String url = null;
            // A designator that is neither Home nor Away, or an active TBA override, leaves url
            // null and falls to the override or bundled icon below.
            if (mTeamDesignator.equals(EventTeamDesignator.Home) && !useCustomTBA(wrapper)) {
                url = wrapper.getHomeTeamLogoUrl(getContext(), mIconType);
            } else if (mTeamDesignator.equals(EventTeamDesignator.Away) && !useCustomTBA(wrapper)) {
                url = wrapper.getAwayTeamLogoUrl(getContext(), mIconType);
            }

            if (!TextUtils.isEmpty(url)) {
                Picasso.with(getContext())
                        .load(url)
                        .into(defaultTarget);
            } else {
                // The override icon string is passed to Picasso as the location to load.
                if (!TextUtils.isEmpty(getContext().getString(R.string.override_tba_icon))) {
                    Picasso.with(getContext())
                            .load(getContext().getString(R.string.override_tba_icon))
                            .into(defaultTarget);
                } else {
                    loadDefaultTBA();
                }
            }
            // Made visible at once, even while the load is still running.
            setVisibility(VISIBLE);
        }
    }

}
