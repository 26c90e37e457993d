/*
 * Wraps the last welcome slide's layout in a RelativeLayout, inflating it as this view's own
 * children. The shorter constructors chain to the three-argument one, so every creation path
 * inflates it.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.elvaria.android.gameday.R;

public class WelcomeLastSlideView extends RelativeLayout {
    public WelcomeLastSlideView(Context context) {
        this(context, null);
    }

    public WelcomeLastSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeLastSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_welcome_last_slide, this);
    }
}
