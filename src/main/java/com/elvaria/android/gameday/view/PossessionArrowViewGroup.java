/*
 * Shows a possession arrow beside the home or away score while a football, baseball or softball
 * event is in progress, and hides the whole group otherwise. Each call to update checks, in order,
 * that the event exists, that the sport code is one of the three, that the status is IN_PROGRESS
 * and that the team in possession is known; any failed check sets the group GONE. When every check
 * passes, the sport's icon goes on the possessing side's arrow and the other arrow turns
 * INVISIBLE. Both arrows are looked up by id among this group's descendants, and the icon tint
 * comes from the styled attribute read once in the constructor.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.elvaria.android.event.view.group.LinearLayoutEventViewGroup;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.gameday.R;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.android.model.schedule.EventTeamDesignator;

public class PossessionArrowViewGroup extends LinearLayoutEventViewGroup {

    /**
     * Null when the attribute is absent, which leaves the icon untinted; "dark" in any case tints
     * it black, and any other value tints it white.
     */
    String mIconColor;

    public PossessionArrowViewGroup(Context context) {
        this(context, null);
    }
    public PossessionArrowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PossessionArrowViewGroup, 0, 0);
        try {
            // Index 0 is the first attribute of the PossessionArrowViewGroup styleable, so the
            // field is assigned only when the layout sets that attribute.
            String iconColor = a.getString(0);
            if ( iconColor != null ) {
                mIconColor = a.getString(0);
            }
        }
        finally {
            // The TypedArray has to be recycled after use, and the finally block does this even if
            // a read throws.
            a.recycle();
        }

    }

    /**
     * Returns null for any sport code other than the three it knows. Callers must pass a non-null
     * code, and update only calls this once the code has matched. MULTIPLY scales the icon's
     * pixels by the chosen color.
     */
    private Drawable getPossessionIndicatorDrawable(String sportCode) {
        Drawable indicatorDrawable = null;
        if ( sportCode.equalsIgnoreCase("m-footbl") ) {
            indicatorDrawable = getResources().getDrawable(R.drawable.ic_scoring_football);
            if ( indicatorDrawable != null ) {
                if ( mIconColor != null ) {
                    if ( mIconColor.equalsIgnoreCase("dark")  ) {
                        indicatorDrawable.setColorFilter(getContext().getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
                    }
                    else {
                        indicatorDrawable.setColorFilter(getContext().getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                    }
                }
            }
        }
        else if ( sportCode.equalsIgnoreCase("m-basebl") || sportCode.equalsIgnoreCase("w-softbl")  ) {
            indicatorDrawable = getResources().getDrawable(R.drawable.ic_scoring_baseball);
            if ( indicatorDrawable != null ) {
                if ( mIconColor != null ) {
                    if ( mIconColor.equalsIgnoreCase("dark")  ) {
                        indicatorDrawable.setColorFilter(getContext().getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
                    }
                    else {
                        indicatorDrawable.setColorFilter(getContext().getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                    }
                }
            }
        }

        return indicatorDrawable;
    }

    @Override
    public void update(EventWrapper eventWrapper) {
        if ( eventWrapper == null || eventWrapper.getEvent() == null ) {
            setVisibility(View.GONE);
            return;
        }

        String sportCode = eventWrapper.getEvent().getSportCode();
        // Putting the literal first means a null sport code falls through to the else branch and
        // hides the group instead of throwing.
        if ( "m-footbl".equalsIgnoreCase(sportCode) || "m-basebl".equalsIgnoreCase(sportCode) || "w-softbl".equalsIgnoreCase(sportCode)  ) {// Possession arrow only shows up for football, baseball and softball
            if (!EventStatus.IN_PROGRESS.equals(eventWrapper.getEvent().getEventStatus())) {
                setVisibility(View.GONE);
                return;
            }
            EventTeamDesignator teamInPossession = eventWrapper.getTeamInPossession(getContext());
            if ( EventTeamDesignator.Unknown.equals(teamInPossession) ) {
                setVisibility(View.GONE);
                return;
            }
            ImageView homeArrow = (ImageView)findViewById(R.id.homeScoreboardPossesionArrow);
            ImageView awayArrow = (ImageView)findViewById(R.id.awayScoreboardPossesionArrow);
            // INVISIBLE rather than GONE keeps the other arrow's space, so the scoreboard layout
            // does not shift when possession changes.
            if ( teamInPossession.equals(EventTeamDesignator.Home) ) {
                if ( homeArrow != null ) {
                    homeArrow.setImageDrawable(getPossessionIndicatorDrawable(eventWrapper.getEvent().getSportCode()));
                    homeArrow.setVisibility(View.VISIBLE);
                }
                if( awayArrow != null ) {
                    awayArrow.setVisibility(View.INVISIBLE);
                }
            }
            else if ( teamInPossession.equals(EventTeamDesignator.Away) ) {
                if ( awayArrow != null ) {
                    awayArrow.setImageDrawable(getPossessionIndicatorDrawable(eventWrapper.getEvent().getSportCode()));
                    awayArrow.setVisibility(View.VISIBLE);
                }
                if( homeArrow != null ) {
                    homeArrow.setVisibility(View.INVISIBLE);
                }
            }
            // The group is made visible even if neither arrow id is found among its children.
            setVisibility(View.VISIBLE);

        }
        else { // Possession arrow only shows up for football, baseball and softball
            setVisibility(View.GONE);
        }
    }
}
