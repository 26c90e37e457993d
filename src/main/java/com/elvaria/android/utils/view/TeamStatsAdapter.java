package com.elvaria.android.utils.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elvaria.android.model.stats.TeamStat;
import com.elvaria.core.R;

import java.util.List;

/**
 * Adapter for TeamStat rows with alternating backgrounds that can hide all rows without dropping
 * its data.
 */
public class TeamStatsAdapter extends ArrayAdapter<TeamStat> {
	
	private boolean mItemShown = true;
	
	private int mEvenRowColorResId;
	
	private int mEvenRowDrawableResId;
	
	private int mOddRowColorResId;
	
	private int mOddRowDrawableResId;

	/**
	 * @param context	Context where the adapter views will be bound 
	 */
	public TeamStatsAdapter(Context context) {
		super(context, R.layout.team_stat_view, R.id.team_stat_name);
	}
	
	/**
	 * @param context			Context where the adapter views will be bound
	 * @param oddRowColorResId	Color resource ID for odd rows
	 * @param evenRowColorResId	Color resource ID for even rows
	 * 
	 * @see #TeamStatsAdapter(Context)
	 */
	public TeamStatsAdapter(Context context, int oddRowColorResId, int evenRowColorResId) {
		this(context);
		mOddRowColorResId = oddRowColorResId;
		mEvenRowColorResId = evenRowColorResId;
	}
	
	@Override
	public int getCount() {
		// Hiding reports zero rows but keeps the items, so showing them again needs no reload.
		return mItemShown ? super.getCount() : 0;
	}
	
	/**
	 * Team stat rows are never enabled.
	 */
	@Override
	public boolean isEnabled(int position) {
		// Rows cannot be clicked or selected.
		return false;
	}
	
	/**
	 * @return a {@link TeamStatsItem} View for a given <var>position</var>
	 *   
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Recycled views are cast to TeamStatsItem, so this adapter must only ever receive its own
		// rows back.
		if (convertView == null) {
			view = new TeamStatsItem(getContext());
		} else {
			view = convertView;
		}
		
		TeamStatsItem teamStatsItem = (TeamStatsItem) view;
		teamStatsItem.setStat(getItem(position));
		
		Resources resources = getContext().getResources();
		// Positions are 0-based, so positions 1, 3, 5 are the second, fourth and sixth rows,
		// treated as even. A color ID above zero wins over a drawable ID. When neither is set, a
		// recycled row keeps the background it already had.
		if ((position + 1) % 2 == 0) {
			// even row
			if (mEvenRowColorResId > 0) {
				// set row background
				teamStatsItem.setBackgroundColor(resources.getColor(mEvenRowColorResId));
			} else if (mEvenRowDrawableResId > 0) {
				// if full (non-solid color) drawable is preferred 
				teamStatsItem.setBackgroundResource(mEvenRowDrawableResId);
			}
		} else {
			// odd row
			if (mOddRowColorResId > 0) {
				// Same precedence for odd rows: a color first, then a drawable.
				teamStatsItem.setBackgroundColor(resources.getColor(mOddRowColorResId));
			} else if (mOddRowDrawableResId > 0) {
				teamStatsItem.setBackgroundResource(mOddRowDrawableResId);
			}
		}
		
		return view;
	}
	
	/**
	 * Sets the color resource ID used as background of even rows.
	 */
	public void setEvenRowColorResId(int evenRowColorResId) {
		mEvenRowColorResId = evenRowColorResId;
		notifyDataSetChanged();
	}
	
	/**
	 * Sets the drawable resource ID used as background of even rows.
	 *
	 * @see #setEvenRowColorResId(int)
	 */
	public void setEvenRowDrawableResId(int evenRowDrawableResId) {
		mEvenRowDrawableResId = evenRowDrawableResId;
		notifyDataSetChanged();
	}
	
	/**
	 * Notify adapter it should show or hide team stats {@link View Views}.
	 * 
	 * @param itemShown	<code>true</code> to show team stats, <code>false</code> 
	 * to hide 
	 */
	public void setItemShown(boolean itemShown) {
		// Avoids a redundant refresh when the visibility is unchanged.
		if (itemShown != mItemShown) {
			mItemShown = itemShown;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Sets the color resource ID used as background of odd rows.
	 */
	public void setOddRowColorResId(int oddRowColorResId) {
		mOddRowColorResId = oddRowColorResId;
		notifyDataSetChanged();
	}
	
	/**
	 * Sets the drawable resource ID used as background of odd rows.
	 *
	 * @see #setOddRowColorResId(int)
	 */
	public void setOddRowDrawableResId(int oddRowDrawableResId) {
		mOddRowDrawableResId = oddRowDrawableResId;
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the team stats held by the adapter
	 * 
	 * @param teamStats	Team stats to be shown by the adapter
	 */
	public void setTeamStats(List<TeamStat> teamStats) {
		// Automatic notification is off so clear and each add do not trigger their own refresh.
		// One notification is sent at the end. teamStats must not be null.
		setNotifyOnChange(false);
		clear();
		
		// On older platforms the same result is reached by adding items one at a time.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// addAll is available from Honeycomb on
			addAll(teamStats);
			
		} else {
			// add one by one on older platforms
	        for (TeamStat stat : teamStats) {
	        	add(stat);
	        }
		}
		
        setNotifyOnChange(true);
        notifyDataSetChanged();
	}
}
