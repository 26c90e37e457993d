/*
 * Shows one team's name for an event in a TextView, using two XML settings: which team to read and
 * which name field to try first. The constructors read both settings once from the styled
 * attributes. update() asks the event wrapper for the preferred field and falls back to the
 * wrapper's best name when that comes back empty. The view is hidden when the wrapper is null or
 * no name is found.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.view.state.PrioritizedNameField;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.core.R;

public class TeamNameEventView extends TextView implements EventView {

    /**
     * Which team of the event the names are read for; the constructor replaces this from the
     * eventTeamDesignator attribute.
     */
    private EventTeamDesignator mTeamDesignator = EventTeamDesignator.Unknown;
    /**
     * Field tried before the fallback; Unknown matches none of the four branches in update(), so
     * only the best-name lookup is used.
     */
    private PrioritizedNameField mPrioritizedNameField = PrioritizedNameField.Unknown;

    public TeamNameEventView(Context context) {
        this(context, null);
    }

    public TeamNameEventView(Context context, AttributeSet attrs) {
        // Passes the theme attribute evTeamNameEventViewStyle as the default style, so a theme can
        // set the designator and name field for every instance.
        this(context, attrs, R.attr.evTeamNameEventViewStyle);
    }

    public TeamNameEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Values come from the XML tag first, then from the style that defStyle resolves to; the
        // TypedArray must be recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TeamNameEventViewStyle, defStyle, 0);

        int designator = a.getInt(R.styleable.TeamNameEventViewStyle_eventTeamDesignator, EventTeamDesignator.Unknown.ordinal());
        // The attribute integer is used as an index into values(), so it must match the enum's
        // declaration order.
        mTeamDesignator = EventTeamDesignator.values()[designator];

        mPrioritizedNameField = PrioritizedNameField.fromValue(a.getInt(R.styleable.TeamNameEventViewStyle_prioritizedNameField,
                PrioritizedNameField.Unknown.value));

        a.recycle();
    }

    @Override
    public void update(EventWrapper eventWrapper) {
        if (eventWrapper == null) {
            setVisibility(View.GONE);
        } else {

            String teamName = null;
            if (PrioritizedNameField.SchoolName.equals(mPrioritizedNameField)) {
                teamName = eventWrapper.getSchoolNameForDesignator(mTeamDesignator);
            } else if (PrioritizedNameField.SchoolAlias.equals(mPrioritizedNameField)) {
                teamName = eventWrapper.getSchoolAliasForDesignator(mTeamDesignator);
            } else if (PrioritizedNameField.SchoolAbbreviation.equals(mPrioritizedNameField)) {
                teamName = eventWrapper.getSchoolAbbreviationForDesignator(mTeamDesignator);
            } else if (PrioritizedNameField.SchoolCode.equals(mPrioritizedNameField)) {
                teamName = eventWrapper.getSchoolCodeForDesignator(mTeamDesignator);
            }

            // An empty or null preferred field, or no matching branch, falls through to the
            // wrapper's best name for the same team.
            if (TextUtils.isEmpty(teamName)) {
                teamName = eventWrapper.getTeamBestName(getContext(), mTeamDesignator);
            }

            // Example: alias preferred but empty, best name also empty, so the view goes GONE and
            // any earlier text stays hidden.
            if (!TextUtils.isEmpty(teamName)) {
                setText(teamName);
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }
}
