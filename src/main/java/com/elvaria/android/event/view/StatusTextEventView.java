/*
 * Shows an event's status text and exposes its phase as a custom drawable state, so styled
 * backgrounds or text colors can switch between pre-game, in-progress and final looks. update
 * first hides the view. It then calls updateState, which derives the status and a started flag
 * from the wrapper and calls refreshDrawableState, so the platform calls onCreateDrawableState to
 * merge the matching state. The text comes from the wrapper, and the view is shown only when that
 * text is non-empty.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.core.R;

public class StatusTextEventView extends AutoResizeTextView implements EventView {

	protected static int [] STATE_IN_PROGRESS = { R.attr.state_inprogress };
	protected static int [] STATE_PREGAME	= { R.attr.state_pregame };		
	protected static int [] STATE_FINAL		= { R.attr.state_final };
	
	private EventStatus mEventStatus;
	private boolean mHasStarted = false;
	
	public StatusTextEventView(Context context) {
		this(context, null);
	}

	public StatusTextEventView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.evStatusTextEventViewStyle);
	}

	public StatusTextEventView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) 
	{
		int [] drawableStates;
		
		if(mEventStatus == null)
		{
			drawableStates = super.onCreateDrawableState(extraSpace);
		}
		else
		{
			// One extra slot is reserved for the single state merged below; in the unmatched else
			// branch the array is rebuilt without it.
			drawableStates = super.onCreateDrawableState(extraSpace + 1);
			if ( (mEventStatus.equals(EventStatus.FINAL) || mEventStatus.equals(EventStatus.CANCELLED))) 
			{
				mergeDrawableStates(drawableStates, STATE_FINAL);
			}
			else if( (mEventStatus.equals(EventStatus.PRE_GAME)) || (mEventStatus.equals(EventStatus.SCHEDULED)) || ( (mEventStatus.equals(EventStatus.DELAYED) || mEventStatus.equals(EventStatus.POSTPONED)) && !mHasStarted) )
			{
				// Delayed or postponed events count as pre-game until the event has plays, and as
				// in progress after that.
				mergeDrawableStates(drawableStates, STATE_PREGAME);
			}
			else if( (mEventStatus.equals(EventStatus.IN_PROGRESS)) || ((mEventStatus.equals(EventStatus.POSTPONED) || mEventStatus.equals(EventStatus.DELAYED)) && mHasStarted))
			{
				mergeDrawableStates(drawableStates, STATE_IN_PROGRESS);
			}
			else
			{
				drawableStates = super.onCreateDrawableState(extraSpace);
			}
		}
		
		return drawableStates;
	}

	@Override
	public void update(EventWrapper wrapper) 
	{
		// Hidden first so an empty status leaves the view gone; when the wrapper is null the
		// previous status and drawable state are also kept.
		setVisibility(View.GONE);
		
		if(wrapper != null)
		{
			updateState(wrapper);
		
			String text = wrapper.getEventStatus(getContext());
		
			if(!TextUtils.isEmpty(text))
			{
				setText(text.trim());
				setVisibility(View.VISIBLE);
			}
		}
	}
	protected void updateState(EventWrapper wrapper)
	{
		if(wrapper != null && wrapper.getEvent() != null)
		{
			mEventStatus = wrapper.getEvent().getEventStatus();
		}
		else
		{
			mEventStatus = null;
		}
		
		// An in-progress state reported by the wrapper overrides the event status
		if(wrapper != null && wrapper.getIsInProgressState())
		{
			mEventStatus = EventStatus.IN_PROGRESS;
		}
		
		mHasStarted = false;
		if(wrapper != null && mEventStatus != null && wrapper.getEvent() != null && wrapper.getEvent().getPlays() != null && !wrapper.getEvent().getPlays().isEmpty())
		{
			// Set only while the current event has plays; reset on every update.
			mHasStarted = true;
		}
		
		refreshDrawableState();
	}
}
