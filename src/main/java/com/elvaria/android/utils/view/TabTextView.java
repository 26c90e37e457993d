package com.elvaria.android.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.widget.TextView;

import com.elvaria.core.R;

/**
 * A {@link TextView} imitating appearance and capabilities of a tabs
 * selection UI element.
 */
public class TabTextView extends TextView {
	
    private static final int[] ACTIVE_STATE_SET = {
    	android.R.attr.state_active
    };
    
    /**
     * @see com.elvaria.android.utils.view.TabTextView.OnStateChangedListener
     */
    OnStateChangedListener mOnStateChangedListener = null;
    
    /**
     * Holds active state of the View as it is represented not in terms of 
     * state set but rather in boolean terms.
     * <p>
     * Intermediate variable is needed for easy access. This must be updated 
     * along with state set's active state.
     */
	public boolean mIsActive;
	
    public TabTextView(Context context) {
        this(context, null);
    }
	
	public TabTextView(Context context, AttributeSet attrs) {
	    this(context, attrs, R.attr.tabTextViewStyle);
	}
	
	public TabTextView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    
	    // In the layout editor preview, attributes and the click listener are skipped and the tab
	    // stays inactive.
	    if (isInEditMode()) return;
	    
	    // handle XML layout attributes
	    TypedArray a = context.obtainStyledAttributes(attrs, 
	    		R.styleable.TabTextViewStyle, defStyle, 0);
	    
	    // The initial active state comes from XML or the style and defaults to inactive.
	    mIsActive = a.getBoolean(R.styleable.TabTextViewStyle_active, false);
	    
	    a.recycle();
	    
	    // A click only activates. An active tab is never deactivated by a click, and the listener
	    // hears only click-driven activations, not setActive or toggle calls.
	    setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isActive()) {
					setActive(true);
					if (mOnStateChangedListener != null) {
						mOnStateChangedListener.onStateChanged((TabTextView) v);
					}
				}
			}
		});
	}
	
	@ViewDebug.ExportedProperty
	public boolean isActive() {
		return mIsActive;
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved for state_active.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
	    if (isActive()) mergeDrawableStates(drawableState, ACTIVE_STATE_SET);
	    return drawableState;
	}
	
	/**
	 * Setter for {@link #mIsActive}
	 * 
	 * @see #isActive()
	 */
	public void setActive(boolean isActive) {
		// The drawable state is refreshed only when the value really changes, keeping mIsActive
		// and the state set in step.
		if (isActive != mIsActive) {
			mIsActive = isActive;
			refreshDrawableState();
		}
	}
	
	public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
		mOnStateChangedListener = onStateChangedListener;
	}
	
	/**
	 * Switches the View to the opposite of its current state (
	 * <var>active</var> &lt;-&gt; <var>inactive</var>).  
	 *
	 * @see #setActive(boolean)
	 */
	public void toggle() {
		// This does not notify mOnStateChangedListener.
		setActive(!mIsActive);
	}
	
	/**
	 * Interface for state changes (currently <var>active</var> and 
	 * <var>inactive</var>) listener.
	 */
	public static interface OnStateChangedListener {
		/**
		 * Indicates that the View's state has changed.
		 *
		 * @param sender Source of the event
		 */
		void onStateChanged(TabTextView sender);
	}
}
