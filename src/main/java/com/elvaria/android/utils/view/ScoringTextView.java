/*
 * A TextView that adds a custom scoring state to its drawable state, so state-list backgrounds or
 * colors can style it while scoring; setScoring changes the flag and asks for a drawable-state
 * refresh only when the value actually differs.
 */
package com.elvaria.android.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elvaria.core.R;

public class ScoringTextView extends TextView {
	
	private static final int[] STATE_SCORING = {
            R.attr.state_scoring
    };
	
	private boolean mIsScoring = false;
	
	public ScoringTextView(Context context) {
	    this(context, null);
	}
	
	public ScoringTextView(Context context, AttributeSet attrs) {
	    this(context, attrs, R.attr.isScoringTextViewStyle);
	}
	
	public ScoringTextView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Reserves one extra slot so mergeDrawableStates has room for the scoring state.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
	    if (mIsScoring) mergeDrawableStates(drawableState, STATE_SCORING);
	    return drawableState;
	}
	
	public void setScoring(boolean isScoring) {
		if (mIsScoring != isScoring) {
			mIsScoring = isScoring;
			refreshDrawableState();
		}
	}
}
