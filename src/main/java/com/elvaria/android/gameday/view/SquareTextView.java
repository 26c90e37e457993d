package com.elvaria.android.gameday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

	/**
	 * 
	 * Text view that has the same measured height as width so we get squares of text on the view.
	 *
	 */
	public class SquareTextView extends TextView {
        public SquareTextView(Context context) {
            super(context);
        }

        public SquareTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * The width spec is passed for both dimensions and the height spec is ignored. An exact
         * width of 120px therefore measures a height of 120px.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        	// We want the height to be the same as the width
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
