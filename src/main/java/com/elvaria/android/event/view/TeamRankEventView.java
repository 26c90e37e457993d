/*
 * Shows one team's national rank as "#N" for an event. The team is chosen once in the constructor
 * from the eventTeamDesignator attribute. update() reads that team's rank from the event wrapper
 * and hides the view when the wrapper is null or the rank is negative.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.core.R;

public class TeamRankEventView extends TextView implements EventView {

    private EventTeamDesignator mTeamDesignator = EventTeamDesignator.Unknown;

    public TeamRankEventView(Context context) {
        this(context, null);
    }

    public TeamRankEventView(Context context, AttributeSet attrs) {
        // Uses evTeamRankEventViewStyle from the theme as the default style.
        this(context, attrs, R.attr.evTeamRankEventViewStyle);
    }

    public TeamRankEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TeamRankEventViewStyle, defStyle, 0);

        int designator = a.getInt(R.styleable.TeamRankEventViewStyle_eventTeamDesignator, EventTeamDesignator.Unknown.ordinal());
        // Maps the attribute integer to the enum by ordinal; it must lie within values().
        mTeamDesignator = EventTeamDesignator.values()[designator];

        a.recycle();
    }

    @Override
    public void update(EventWrapper eventWrapper) {
        if (eventWrapper == null) {
            setVisibility(View.GONE);
        } else {
            int teamRank = eventWrapper.getSchoolNationalRankForDesignator(mTeamDesignator);
            // Negative ranks mean none and hide the view; 0 is shown as "#0". Example: rank 12 is
            // shown as "#12".
            if (teamRank > -1) {
                setText("#" + String.valueOf(teamRank));
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }
}
