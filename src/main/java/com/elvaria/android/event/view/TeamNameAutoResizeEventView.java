/*
 * Shows a team's name for the configured home or away side in an auto-resizing text view. The
 * constructor reads which side and which name field to prefer from styled attributes. update calls
 * getUpdatedText, which subclasses override, and shows the view only when the result is non-empty.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elvaria.android.event.view.state.PrioritizedNameField;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.core.R;

public class TeamNameAutoResizeEventView extends AutoResizeTextView implements EventView
{
	protected EventTeamDesignator mTeamDesignator = EventTeamDesignator.Unknown;
	protected PrioritizedNameField mPrioritizedNameField = PrioritizedNameField.Unknown;;
	
	public TeamNameAutoResizeEventView(Context context) 
	{
		this(context, null);
	}

	public TeamNameAutoResizeEventView(Context context, AttributeSet attrs) 
	{
		this(context, attrs, R.attr.evTeamNameEventViewStyle);
	}

	public TeamNameAutoResizeEventView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TeamNameEventViewStyle, defStyle, 0);
		
		// Read as an ordinal into EventTeamDesignator.values(), so an out-of-range value throws;
		// the name field is instead resolved through PrioritizedNameField.fromValue.
		int name = a.getInt(R.styleable.TeamNameEventViewStyle_eventTeamDesignator, EventTeamDesignator.Unknown.ordinal());
		
		mTeamDesignator = EventTeamDesignator.values()[name];
		
		mPrioritizedNameField = PrioritizedNameField.fromValue(a.getInt(R.styleable.TeamNameEventViewStyle_prioritizedNameField, PrioritizedNameField.Unknown.value));
		
		a.recycle();
	}
	
	/**
	 * Requires a non-null wrapper, which update guarantees. With the Unknown field or an empty
	 * preferred name, for example no alias for the away side, it falls back to getTeamBestName.
	 */
	protected String getUpdatedText(EventWrapper wrapper)
	{
		String text = null;
		
		if(PrioritizedNameField.SchoolName.equals(mPrioritizedNameField))
			text = wrapper.getSchoolNameForDesignator(mTeamDesignator);
		else if (PrioritizedNameField.SchoolAlias.equals(mPrioritizedNameField))
			text = wrapper.getSchoolAliasForDesignator(mTeamDesignator);
		else if (PrioritizedNameField.SchoolAbbreviation.equals(mPrioritizedNameField))
			text = wrapper.getSchoolAbbreviationForDesignator(mTeamDesignator);
		else if (PrioritizedNameField.SchoolCode.equals(mPrioritizedNameField))
			text = wrapper.getSchoolCodeForDesignator(mTeamDesignator);
		
		if(TextUtils.isEmpty(text))
			text = wrapper.getTeamBestName(getContext(), mTeamDesignator);;
			
		return text;
	}

	@Override
	public void update(EventWrapper wrapper) 
	{
		// A null wrapper or empty text hides the view with GONE, so it takes no layout space.
		if(wrapper == null)
		{
			setVisibility(View.GONE);
		}
		else
		{
			String text = getUpdatedText(wrapper);
			
			if(!TextUtils.isEmpty(text))
			{
				setText(text);
				setVisibility(View.VISIBLE);
			}
			else
			{
				setVisibility(View.GONE);
			}
		}
	}
}
