package com.ooyala.android;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ooyala.android.ui.LayoutController;

/**
 * Stand-in for the Ooyala player SDK (not served): the view that holds a player and its controls.
 * It draws no video: while a player is attached it shows a plain dark surface in the video's place.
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
        setBackgroundColor(layoutController == null ? Color.TRANSPARENT : Color.BLACK);
    }
}
