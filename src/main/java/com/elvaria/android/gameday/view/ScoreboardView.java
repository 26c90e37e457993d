/*
 * A LinearLayout with only the standard constructors, so it behaves like LinearLayout under its
 * own class name.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScoreboardView extends LinearLayout {
	
	public ScoreboardView(Context context) {
		super(context);
	}

	public ScoreboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
}
