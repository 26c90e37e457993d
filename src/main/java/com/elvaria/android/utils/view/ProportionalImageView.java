/*
 * An ImageView that, given a positive ratio and a proportional dimension from its style, computes
 * one side of its size from the other. The constructor reads both values once; onMeasure and
 * onSizeChanged share the same guard and formula, so leaving either unset makes it size like a
 * plain ImageView.
 */
package com.elvaria.android.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvaria.android.model.utils.ProportionalDimension;
import com.elvaria.core.R;

public class ProportionalImageView extends ImageView {
	
	private ProportionalDimension mDimension;
	
	private float mRatio;
    
    public ProportionalImageView(Context context) {
        this(context, null);
    }
	
	public ProportionalImageView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.slProportionalImageViewStyle);
	}
	
	public ProportionalImageView(Context context, AttributeSet attrs,
            int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context.obtainStyledAttributes(attrs, 
				R.styleable.ProportionalImageViewStyle, defStyle, 0);
		
		try {
			// A missing ratio reads as -1, which the size methods treat as disabled, as they do
			// any value at or below zero.
			mRatio = a.getFloat(R.styleable.ProportionalImageViewStyle_ratio, -1f);
			int dimension = a.getInt(R.styleable.ProportionalImageViewStyle_proportionalDimension, -1);
			// -1 marks an absent attribute and leaves mDimension null.
			if (dimension != -1) {
				mDimension = ProportionalDimension.valueOf(dimension);
			}
		} finally {
			a.recycle();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mRatio <= 0 
				|| mDimension == null 
				|| ProportionalDimension.UNKNOWN.equals(mDimension)) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		
		int measuredWidth;
		int measuredHeight;
		
		// WIDTH means width follows height: with ratio 1.5 and a resolved height of 200 px, width
		// becomes 300 px; any other dimension makes height follow width the same way.
		if (ProportionalDimension.WIDTH.equals(mDimension)) {
			measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
			measuredWidth = Math.round(mRatio * measuredHeight);
		} else {
			measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
			measuredHeight = Math.round(mRatio * measuredWidth);
		}
		
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (mRatio <= 0 
				|| mDimension == null 
				|| ProportionalDimension.UNKNOWN.equals(mDimension)) {
			super.onSizeChanged(w, h, oldw, oldh);
			return;
		}
		
		int width;
		int height;
		
		if (ProportionalDimension.WIDTH.equals(mDimension)) {
			// The same derivation is applied to the reported size, so super receives the
			// proportions onMeasure computed.
			width = Math.round(mRatio * h);
			height = h;
		} else {
			width = w;
			height = Math.round(mRatio * w);
		}
		
		super.onSizeChanged(width, height, oldw, oldh);
	}
}
