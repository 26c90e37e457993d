/*
 * Text view that shows one line of schedule text per event: the event date for media events, an
 * out count for in-progress baseball, or else the wrapper's summary. updateState derives
 * mEventStatus and mHasStarted from the wrapper and refreshes the drawable state, and
 * onCreateDrawableState maps them to one of three custom states: final, pregame or in progress.
 * Subclasses call updateState from their own update so they share this state logic.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elvaria.android.event.wrapper.BaseballEventWrapper;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.core.R;

import java.util.Locale;

public class ScheduleSummaryTextEventView extends TextView implements EventView {

    protected static int[] STATE_IN_PROGRESS    = { R.attr.state_inprogress };
    protected static int[] STATE_PREGAME        = { R.attr.state_pregame };
    protected static int[] STATE_FINAL          = { R.attr.state_final };

    /**
     * True hides the view with GONE when there is no text; false uses INVISIBLE so it keeps its
     * space.
     */
    private boolean mAutoHideView = true;
    /**
     * True only when the current event has a non-empty plays list; it separates delayed or
     * postponed events that never began from those stopped partway.
     */
    private boolean mHasStarted = false;

    protected EventStatus mEventStatus;

    public ScheduleSummaryTextEventView(Context context) {
        this(context, null);
    }

    public ScheduleSummaryTextEventView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.evSummaryTextEventViewStyle);
    }

    public ScheduleSummaryTextEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SummaryTextEventViewStyle, defStyle, 0);

        try {
            mAutoHideView = a.getBoolean(R.styleable.SummaryTextEventViewStyle_autoHideView, mAutoHideView);
        }

        finally {
            a.recycle();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {

        int[] drawableState;
        
        // With no known status no custom state is added, so no extra slot is reserved.
        if (mEventStatus  == null){
            drawableState = super.onCreateDrawableState(extraSpace);
        }else{
            drawableState = super.onCreateDrawableState(extraSpace + 1);

            if (mEventStatus.equals(EventStatus.FINAL) || mEventStatus.equals(EventStatus.CANCELLED)) {
                mergeDrawableStates(drawableState, STATE_FINAL);
            } else if (mEventStatus.equals(EventStatus.PRE_GAME) || mEventStatus.equals(EventStatus.SCHEDULED) || ((mEventStatus.equals(EventStatus.DELAYED) || mEventStatus.equals(EventStatus.POSTPONED)) && !mHasStarted)) {
                mergeDrawableStates(drawableState, STATE_PREGAME);
            } else if (mEventStatus.equals(EventStatus.IN_PROGRESS) || ((mEventStatus.equals(EventStatus.POSTPONED) || mEventStatus.equals(EventStatus.DELAYED)) && mHasStarted)) {
                mergeDrawableStates(drawableState, STATE_IN_PROGRESS);
            } else {
                // Statuses matching no branch get the plain state set, recomputed without the
                // extra slot.
                drawableState = super.onCreateDrawableState(extraSpace);
            }
            
        }
        return drawableState;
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

        if (eventWrapper != null){

            updateState(eventWrapper);
            String text;

            // Media events take precedence, so a media event that is also in-progress baseball
            // still shows its date.
            if (eventWrapper.getIsMediaEvent()) {
                text = eventWrapper.getEventDate(getContext());
            }
            else if ((eventWrapper instanceof BaseballEventWrapper) && eventWrapper.getIsInProgressState() && eventWrapper.getEvent().getDetails() != null && eventWrapper.getEvent().getDetails().getOuts() != null) {
                // The outs string is parsed as an integer; "2" picks the plural form for 2 and the
                // text is uppercased with Locale.US so the result does not vary with the device
                // locale.
                int outs = Integer.valueOf(eventWrapper.getEvent().getDetails().getOuts());
                text = getResources().getQuantityString(R.plurals.numberOfOuts, outs, outs).toUpperCase(Locale.US);
            }
            else {
                text = eventWrapper.getEventSummary(getContext());
            }

            if (!TextUtils.isEmpty(text)) {
                setText(text);
                setVisibility(VISIBLE);
            }
        }
    }

    protected void updateState(EventWrapper eventWrapper) {
        //update current state

        if (eventWrapper != null && eventWrapper.getEvent() != null) {
            mEventStatus = eventWrapper.getEvent().getEventStatus();
        }
        else {
            mEventStatus = null;
        }

        // An in-progress wrapper overrides whatever status the event reports, so such events
        // always map to the in-progress state.
        if (eventWrapper != null && eventWrapper.getIsInProgressState()) {
            mEventStatus = EventStatus.IN_PROGRESS;
        }

        // mHasStarted is recomputed for each event, so it is true only when this event has plays.
        mHasStarted = false;
        // Reset just above and set only from this event's plays, so a value from a previous event
        // never carries over.
        if (eventWrapper != null && mEventStatus != null && eventWrapper.getEvent().getPlays() != null && !eventWrapper.getEvent().getPlays().isEmpty()) {
            mHasStarted = true;
        }

        //refresh drawable state
        refreshDrawableState();

    }

}
