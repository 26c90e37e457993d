/*
 * A frame layout that inflates the team stat row layout into itself and shows a title plus away
 * and home values in three text views. The constructor resolves colors, sizes and bold flags from
 * the style, falling back to resource defaults, and applies them to the inflated children. setStat
 * fills those children afterwards and hides any whose text is empty.
 */
package com.elvaria.android.utils.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import com.elvaria.android.model.stats.TeamStat;
import com.elvaria.core.R;

/**
 * View element for displaying single team stat item
 */
public class TeamStatsItem extends FrameLayout {
	
	/**
	 * @see #setStat(TeamStat)
	 */
	private TextView statNameView;
	
	/**
	 * @see #setStat(TeamStat)
	 */
    private TextView awayStatTextView;
    
    /**
     * @see #setStat(TeamStat)
     */
    private TextView homeStatTextView;
	
    public TeamStatsItem(Context context) {
        this(context, null);
    }

    public TeamStatsItem(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.teamStatViewStyle);
    }
    
    public TeamStatsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In a layout editor preview the constructor stops here, before styling or inflation, so
        // no children exist and the child fields stay null.
        if (isInEditMode()) return;
        
        // Defaults come from resources and are used only when the style supplies no value for the
        // matching attribute.
        Resources resources = getResources();
        
        // set custom styling defaults
        final int defaultTeamNameTextColor = 
        		ContextCompat.getColor(context, R.color.team_stat_view_default_team_name_text_color);
        final int defaultStatTextColor = 
        		ContextCompat.getColor(context, R.color.team_stat_view_default_stat_text_color);
        
        final float defaultTeamNameTextSize = 
        		resources.getDimension(R.dimen.team_stat_view_default_team_name_text_size);
        final float defaultStatTextSize = 
        		resources.getDimension(R.dimen.team_stat_view_default_stat_text_size);
        
        // handle XML layout attributes
        TypedArray a = context.obtainStyledAttributes(attrs, 
        		R.styleable.TeamStatViewStyle, defStyle, 0);
        
        // Lookup also consults the defStyle theme attribute, so values set in the theme style
        // apply even when the layout tag sets none.
        int teamNameTextColor = a.getColor(R.styleable.TeamStatViewStyle_teamNameTextColor, 
        		defaultTeamNameTextColor);
        int statTextColor = a.getColor(R.styleable.TeamStatViewStyle_teamStatTextColor, 
        		defaultStatTextColor);
        
        // getDimension returns pixels, which is why the sizes are later applied with
        // COMPLEX_UNIT_PX rather than as sp.
        float teamNameTextSize = a.getDimension(R.styleable.TeamStatViewStyle_teamNameTextSize, 
        		defaultTeamNameTextSize);
        float statTextSize = a.getDimension(R.styleable.TeamStatViewStyle_teamStatTextSize, 
        		defaultStatTextSize);
        
        boolean teamNameAsBold = a.getBoolean(R.styleable.TeamStatViewStyle_teamNameTextStyleBold, false);
        boolean statAsBold = a.getBoolean(R.styleable.TeamStatViewStyle_teamStatTextStyleBold, false);
        
        // Safe to recycle before inflation because every styled value has already been copied into
        // locals.
        a.recycle();
        
        // Inflating with this as root attaches the layout's views as children, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.team_stat_view, this);
        
        // initialize subview references
        statNameView = (TextView) findViewById(R.id.team_stat_name);
        awayStatTextView = (TextView) findViewById(R.id.away_team_stat);
        homeStatTextView = (TextView) findViewById(R.id.home_team_stat);
        
        // add custom style settings to View
        statNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, teamNameTextSize);
        statNameView.setTextColor(teamNameTextColor);
        
        // Both stat columns share one size, color and bold setting, while the title has its own.
        awayStatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, statTextSize);
        homeStatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, statTextSize);
        awayStatTextView.setTextColor(statTextColor);
        homeStatTextView.setTextColor(statTextColor);
        
        if (statAsBold) {
            // Passing the current typeface keeps its family and only adds the bold style.
            awayStatTextView.setTypeface(awayStatTextView.getTypeface(), Typeface.BOLD);
            homeStatTextView.setTypeface(homeStatTextView.getTypeface(), Typeface.BOLD);
        }
        if (teamNameAsBold) {
        	statNameView.setTypeface(statNameView.getTypeface(), Typeface.BOLD);
        }
    }
    
    private void setViewText(String text, TextView view) {
    	// Null or empty text hides the view with GONE so it takes no space; a later non-empty
    	// value sets the text and makes it visible again.
    	if (!TextUtils.isEmpty(text)) {
	    	view.setText(text);
	    	view.setVisibility(View.VISIBLE);
	    } else {
	    	view.setVisibility(View.GONE);
	    }
    }
    
	/**
	 * Sets {@link TeamStat} backing the {@link TeamStatsItem View}.
	 * 
	 * @param teamStat {@link TeamStat} instance to set to the element
	 */
	public void setStat(TeamStat teamStat) {
		
		// Expects a non-null teamStat, since its fields are read without a check; each of the
		// three views is shown or hidden on its own.
		setViewText(teamStat.title, statNameView);
		setViewText(teamStat.awayTeamStat, awayStatTextView);
		setViewText(teamStat.homeTeamStat, homeStatTextView);
	}
}
