/*
 * Shows an event's status text in upper case and exposes the event phase as a drawable state.
 * update first derives the status from the wrapper and refreshes the drawable state. It then sets
 * the text from getTextForGameClock, or hides the view when there is none. Subclasses can override
 * getTextForGameClock to change the text while keeping the state handling.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.core.R;

/**
 * GameClockEventView is a simple implementation of {@link com.elvaria.android.event.view.EventView}
 * that we define to TextView.
 *
 */
public class GameClockEventView extends TextView implements EventView
{
    private static final String TAG = GameClockEventView.class.getSimpleName();
    
    /**
     * onCreateDrawableState appends these phase states so selector resources can style final,
     * pre-game and in-progress events differently.
     */
    protected static int[] STATE_IN_PROGRESS = new int[]
            { R.attr.state_inprogress };
    
    protected static int[] STATE_PREGAME = new int[]
            { R.attr.state_pregame };
    
    protected static int[] STATE_FINAL = new int[]
            { R.attr.state_final };
    
    protected EventStatus mEventStatus;
    
    public GameClockEventView(Context context)
    {
        this(context, null);
    }
    
    public GameClockEventView(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.evGameClockEventViewStyle);
    }
    
    public GameClockEventView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        // skip edit mode
        if (isInEditMode())
            return;
    }
    
    /**
     * The wrapper is never null here, because updateGameClockText checks it first.
     */
    protected String getTextForGameClock(EventWrapper eventWrapper)
    {
        return eventWrapper.getEventStatus(getContext());
    }
    
    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {
        int[] drawableState = null;
        if (mEventStatus == null)
        {
            drawableState = super.onCreateDrawableState(extraSpace);
        }
        else
        {
            // One slot is reserved for the phase. FINAL and CANCELLED map to the final state;
            // PRE_GAME, SCHEDULED, DELAYED and POSTPONED map to pre-game; IN_PROGRESS maps to
            // in-progress.
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            if (mEventStatus.equals(EventStatus.FINAL)
                    || mEventStatus.equals(EventStatus.CANCELLED))
            {
                mergeDrawableStates(drawableState, STATE_FINAL);
            }
            else if (mEventStatus.equals(EventStatus.PRE_GAME)
                    || mEventStatus.equals(EventStatus.SCHEDULED)
                    || mEventStatus.equals(EventStatus.DELAYED)
                    || mEventStatus.equals(EventStatus.POSTPONED))
            {
                mergeDrawableStates(drawableState, STATE_PREGAME);
            }
            else if (mEventStatus.equals(EventStatus.IN_PROGRESS))
            {
                mergeDrawableStates(drawableState, STATE_IN_PROGRESS);
            }
            else
            {
                // Any other status is rebuilt without the extra slot and gets no phase state.
                drawableState = super.onCreateDrawableState(extraSpace);
            }
        }
        
        return drawableState;
    }
    
    @Override
    public void update(EventWrapper eventWrapper)
    {
        updateState(eventWrapper);
        updateGameClockText(eventWrapper);
    }
    
    /**
     * Update the text according to the event wrapper.
     */
    protected void updateGameClockText(EventWrapper eventWrapper)
    {
        if (eventWrapper == null)
        {
            setVisibility(View.GONE);
        }
        else
        {
            // get the game clock text
            String gameClockText = getTextForGameClock(eventWrapper);
            // A null text hides the view. Other text is shown upper-cased in the default locale,
            // so "final" appears as "FINAL".
            if (gameClockText == null)
                setVisibility(View.GONE);
            else
            {
                setVisibility(View.VISIBLE);
                setText(gameClockText.toUpperCase());
            }
        }
    }
    
    /**
     * Updates state of view according to event wrapper. 
     * 
     * @param eventWrapper the wrapper of the event to show, may be null
     */
    protected void updateState(EventWrapper eventWrapper)
    {
        if (eventWrapper != null && eventWrapper.getEvent() != null)
            mEventStatus = eventWrapper.getEvent().getEventStatus();
        else
            mEventStatus = null;
        
        // The in-progress flag wins over the event's own status, so a wrapper flagged in progress
        // always gets the in-progress state.
        if (eventWrapper != null && eventWrapper.getIsInProgressState())
            mEventStatus = EventStatus.IN_PROGRESS;
        
        // This triggers onCreateDrawableState again so the new status reaches the drawables.
        refreshDrawableState();
    }
}
