/*
 * Summary text view that shows the in-progress participant summary for the one team chosen by the
 * eventTeamDesignator attribute, reusing the parent's updateState so its drawable state follows
 * the event status.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.android.model.utils.SummaryText;
import com.elvaria.core.R;

public class ParticipantSummaryEventView extends SummaryTextEventView {

    /**
     * True hides the view with GONE when there is no text; false uses INVISIBLE so it keeps its
     * space in the layout.
     */
    protected boolean mAutoHideView = true;
    protected EventTeamDesignator mTeamDesignator = null;

    public ParticipantSummaryEventView(Context context) {
        this(context, null);
    }

    public ParticipantSummaryEventView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.evParticipantSummaryEventViewStyle);
    }

    public ParticipantSummaryEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ParticipantSummaryEventViewStyle, defStyle, 0);

        mAutoHideView = a.getBoolean(R.styleable.ParticipantSummaryEventViewStyle_autoHideView, mAutoHideView);

        // Defaults to Unknown's ordinal; an out-of-range value throws on the lookup below, which
        // is caught and leaves mTeamDesignator null, passed on unchanged to the wrapper.
        int teamDesignator = a.getInt(R.styleable.ParticipantSummaryEventViewStyle_eventTeamDesignator, EventTeamDesignator.Unknown.ordinal());
        try {
            mTeamDesignator = EventTeamDesignator.values()[teamDesignator];
        }
        catch (Exception e) {
        }

        a.recycle();

    }

    @Override
    public void update(EventWrapper eventWrapper) {

        if (mAutoHideView) {
            setVisibility(GONE);
        }
        else
        {
            setVisibility(INVISIBLE);
        }

        if (eventWrapper != null) {

            // Called before the text check so the drawable state follows the event status even
            // when no summary is shown.
            updateState(eventWrapper);

            SummaryText summary = eventWrapper.getInProgressParticipantSummary(getContext(), mTeamDesignator);

            // Only non-empty text makes the view visible; otherwise the hide mode chosen at the
            // start remains.
            if (!TextUtils.isEmpty(summary.text)) {
                setText(summary.text);
                setVisibility(VISIBLE);
            }
        }
    }
}
