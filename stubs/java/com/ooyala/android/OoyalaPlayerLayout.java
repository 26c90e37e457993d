package com.ooyala.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ooyala.android.ui.LayoutController;

/**
 * Stand-in for the Ooyala player SDK (not served): the view that holds a player and its controls.
 */
public class OoyalaPlayerLayout extends FrameLayout {

    private LayoutController mLayoutController;

    public OoyalaPlayerLayout(Context context) {
        super(context);
    }

    public OoyalaPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutController(LayoutController layoutController) {
        mLayoutController = layoutController;
    }
}
