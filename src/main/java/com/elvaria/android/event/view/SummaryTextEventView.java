/*
 * Shows a one-line summary for an event and exposes its phase as a custom drawable state, in the
 * same way as the status view. The constructor reads autoHideView, which decides whether an empty
 * result collapses the view (GONE) or keeps its space (INVISIBLE). update hides the view and calls
 * updateState to derive the status, the started flag and the drawable state. It then picks text by
 * priority: baseball outs, the wrapper summary while in progress, or the status name when
 * postponed or delayed.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvaria.android.event.wrapper.BaseballEventWrapper;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.core.R;

public class SummaryTextEventView extends TextView implements EventView {

	protected static int [] STATE_IN_PROGRESS = { R.attr.state_inprogress };
	protected static int [] STATE_PREGAME	= { R.attr.state_pregame };		
	protected static int [] STATE_FINAL		= { R.attr.state_final };
	
	protected EventStatus mEventStatus;
	
	private boolean mAutoHideView = true;
	private boolean mHasStarted = false;
	
	public SummaryTextEventView(Context context) 
	{
		this(context, null);
	}

	public SummaryTextEventView(Context context, AttributeSet attrs) 
	{
		this(context, attrs, R.attr.evSummaryTextEventViewStyle);
	}

	public SummaryTextEventView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SummaryTextEventViewStyle, defStyle, 0);
		
		try
		{
			// Defaults to true, so without the attribute an empty summary collapses the view.
			mAutoHideView = a.getBoolean(R.styleable.SummaryTextEventViewStyle_autoHideView, mAutoHideView);
		}
		finally
		{
			a.recycle();
		}
	}
	
	private void updateEventStatus(EventWrapper wrapper)
	{
		if(wrapper != null && wrapper.getEvent() != null)
		{
			mEventStatus = wrapper.getEvent().getEventStatus();
		}
		else
		{
			mEventStatus = null;
		}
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
			// The extra slot holds the one merged phase state; an unmatched status rebuilds the
			// array without it.
			drawableStates = super.onCreateDrawableState(extraSpace + 1);
			if ( (mEventStatus.equals(EventStatus.FINAL) || mEventStatus.equals(EventStatus.CANCELLED))) 
			{
				mergeDrawableStates(drawableStates, STATE_FINAL);
			}
			else if( (mEventStatus.equals(EventStatus.PRE_GAME)) || (mEventStatus.equals(EventStatus.SCHEDULED)) || ((mEventStatus.equals(EventStatus.DELAYED) || mEventStatus.equals(EventStatus.POSTPONED)) && !mHasStarted) )
			{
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
		if(mAutoHideView)
		{
			setVisibility(View.GONE);
		}
		else
		{
			setVisibility(View.INVISIBLE);
		}
		
		if(wrapper != null)
		{
			updateState(wrapper);
		
			String text = "";
			
			// Applies to a baseball wrapper in progress that has an outs value; for example " 2 "
			// gives "2 Outs" and "1" gives "1 Out", because the singular check compares the
			// trimmed value.
			if(wrapper instanceof BaseballEventWrapper && wrapper.getIsInProgressState() && wrapper.getEvent().getDetails() != null && wrapper.getEvent().getDetails().getOuts() != null)
			{
				text = wrapper.getEvent().getDetails().getOuts().trim() + " Out" + (wrapper.getEvent().getDetails().getOuts().trim().equals("1") ? "" : "s"); 
			}
			else if(EventStatus.IN_PROGRESS.equals(mEventStatus))
			{
				text = wrapper.getEventSummary(getContext());
			}
			else if(EventStatus.POSTPONED.equals(mEventStatus) || EventStatus.DELAYED.equals(mEventStatus))
			{
				// Uses the enum's toString, so the shown text is whatever EventStatus returns for
				// that constant.
				text = mEventStatus.toString();
			}
		
			if(!TextUtils.isEmpty(text))
			{
				setText(text);
				setVisibility(View.VISIBLE);
			}
			
			// Basketball events and events without data stay hidden
			if(wrapper.getEvent() == null || ( wrapper.getEvent().getSportCode() != null && wrapper.getEvent().getSportCode().contains("baskbl")))
			{
				// Runs last, so for a null event or a sport code containing "baskbl" the view ends
				// GONE even when text was set, regardless of autoHideView.
				setVisibility(View.GONE);
			}
		}
	}
	
	protected void updateState(EventWrapper wrapper)
	{
		updateEventStatus(wrapper);
		
		// An in-progress state reported by the wrapper overrides the event status
		if(wrapper != null && wrapper.getIsInProgressState())
		{
			mEventStatus = EventStatus.IN_PROGRESS;
		}
		
		// Set only while the current event has plays; reset on every update.
		mHasStarted = false;
		// The started flag is computed only from the plays list here; it decides whether DELAYED
		// and POSTPONED map to the pre-game or in-progress state in onCreateDrawableState.
		if(wrapper != null && mEventStatus != null && wrapper.getEvent().getPlays() != null && !wrapper.getEvent().getPlays().isEmpty())
		{
			mHasStarted = true;
		}
		
		refreshDrawableState();
	}
}
