/*
 * Extends the team name view by appending the in-progress participant summary for the same side,
 * separated by three spaces; for example, name "Tigers" and summary "3-1" give "Tigers   3-1".
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.utils.SummaryText;

public class TeamNameAndRecordAutoResizeEventView extends TeamNameAutoResizeEventView 
{

	public TeamNameAndRecordAutoResizeEventView(Context context) 
	{
		super(context);
	}

	public TeamNameAndRecordAutoResizeEventView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public TeamNameAndRecordAutoResizeEventView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected String getUpdatedText(EventWrapper wrapper) {
		String name = super.getUpdatedText(wrapper);
		
		// mTeamDesignator is the inherited field set from the style attributes.
		SummaryText summaryObject = wrapper.getInProgressParticipantSummary(getContext(), mTeamDesignator);
		
		// Returning null when both parts are empty makes the inherited update hide the view.
		if(TextUtils.isEmpty(name) && TextUtils.isEmpty(summaryObject.text))
		{
			return null;
		}
		else
		{
			return ((TextUtils.isEmpty(name) ? "" : name) + (TextUtils.isEmpty(summaryObject.text) ? "" : "   " + summaryObject.text));
		}
	}
}
