/*
 * Shows the home or away team logo for an event, loaded through Picasso. The constructor reads the
 * team designator and preferred icon type from styled attributes as enum ordinals. update asks the
 * wrapper for the matching logo URL and falls back to the bundled school_logo drawable when no URL
 * is found, including for any designator other than Home or Away.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.elvaria.android.event.view.state.IconType;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.core.R;
import com.squareup.picasso.Picasso;

public class TeamIconImageEventView extends ImageView implements EventView 
{
	public EventTeamDesignator mTeamDesignator = EventTeamDesignator.Unknown;
	public IconType mIconType = IconType.NORMAL;
	
	public TeamIconImageEventView(Context context) 
	{
		this(context, null);
	}
	
	public TeamIconImageEventView(Context context, AttributeSet attrs) 
	{
		this(context, attrs, R.attr.evTeamIconImageEventViewStyle);
	}

	public TeamIconImageEventView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TeamIconImageEventViewStyle, defStyle, 0);
		
		// The stored integer indexes EventTeamDesignator.values() directly, so it must be a valid
		// ordinal or the lookup throws ArrayIndexOutOfBoundsException; the same holds for IconType
		// below.
		int designator = a.getInt(R.styleable.TeamIconImageEventViewStyle_eventTeamDesignator, EventTeamDesignator.Unknown.ordinal());
		mTeamDesignator = EventTeamDesignator.values()[designator];
		
		int desiredIconFetchStrategy = a.getInt(R.styleable.TeamIconImageEventViewStyle_preferredIconType, IconType.NORMAL.ordinal());
		mIconType = IconType.values()[desiredIconFetchStrategy];
		
		a.recycle();
	}

	@Override
	public void update(EventWrapper wrapper) 
	{
		if(wrapper == null)
		{
			setVisibility(View.GONE);
		}
		else
		{
			// Clears the previous logo before the load, so a reused view does not show the old
			// team's icon while Picasso fetches the new one.
			setImageDrawable(null);
			
			String url = null;
			
			if(mTeamDesignator.equals(EventTeamDesignator.Home))
			{
				url = wrapper.getHomeTeamLogoUrl(getContext(), mIconType);
			}
			else if(mTeamDesignator.equals(EventTeamDesignator.Away))
			{
				url = wrapper.getAwayTeamLogoUrl(getContext(), mIconType);
			}
			
			if(!TextUtils.isEmpty(url))
			{
				Picasso.with(getContext()).load(url).into(this);
			}
			else
			{
				Picasso.with(getContext()).load(R.drawable.school_logo).into(this);
			}
			
			setVisibility(View.VISIBLE);
		}
	}
}
