/*
 * Keeps one boolean and, while it is true, adds a custom scoring state to the drawable state, so
 * state-list resources in the view's style can change its look.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elvaria.core.R;

/**
 * A TextView that adds the scoring drawable state while it is marked as scoring.
 */
public class ScoringTextView extends TextView {

    private static final int[] STATE_SCORING = new int[]{R.attr.state_scoring};
    private boolean mIsScoring = false;

    public ScoringTextView(final Context context) {
        this(context, null /* attrs */);
    }

    public ScoringTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.isScoringTextViewStyle);
    }

    public ScoringTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Reserves one extra slot, which is filled only while scoring is on.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (mIsScoring) {
            mergeDrawableStates(drawableState, STATE_SCORING);
        }
        return drawableState;
    }

    public void setScoring(final boolean isScoring) {
        // Skips the refresh when the value does not change, avoiding needless rebuilds of the
        // drawable state.
        if (mIsScoring == isScoring) {
            return;
        }
        mIsScoring = isScoring;
        refreshDrawableState();
    }
}
