package com.ooyala.android.ui;

import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayerLayout;

/**
 * Stand-in for the Ooyala player SDK (not served): the layout controller of an inline player. Its
 * default style (AUTO) brings the default inline controls; with NONE the app sets its controls.
 */
public class OoyalaPlayerLayoutController extends AbstractOoyalaPlayerLayoutController {

    public OoyalaPlayerLayoutController(OoyalaPlayerLayout layout, OoyalaPlayer player) {
        this(layout, player, DefaultControlStyle.AUTO);
    }

    public OoyalaPlayerLayoutController(OoyalaPlayerLayout layout, OoyalaPlayer player, DefaultControlStyle style) {
        super(layout, player);
        if (style == DefaultControlStyle.AUTO) {
            setControls(new DefaultOoyalaPlayerInlineControls(player, layout));
        }
    }
}
