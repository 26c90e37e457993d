package com.ooyala.android.ui;

import android.widget.FrameLayout;

/**
 * Stand-in for the Ooyala player SDK (not served): gives a player the layout it shows in.
 */
public interface LayoutController {

    FrameLayout getLayout();
}
