package com.ooyala.android.ui;

import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayerLayout;

/**
 * Stand-in for the Ooyala player SDK (not served): the layout controller of an inline player. It
 * brings no default controls of its own; the app sets its controls.
 */
public class OoyalaPlayerLayoutController extends AbstractOoyalaPlayerLayoutController {

    public OoyalaPlayerLayoutController(OoyalaPlayerLayout layout, OoyalaPlayer player) {
        super(layout, player);
    }

    public OoyalaPlayerLayoutController(OoyalaPlayerLayout layout, OoyalaPlayer player, DefaultControlStyle style) {
        super(layout, player);
    }
}
