package com.ooyala.android.ui;

import android.widget.FrameLayout;

import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayerLayout;

/**
 * Stand-in for the Ooyala player SDK (not served): ties a player to its layout and the controls
 * shown over it.
 */
public abstract class AbstractOoyalaPlayerLayoutController implements LayoutController {

    public enum DefaultControlStyle {
        NONE, AUTO
    }

    protected OoyalaPlayerLayout mLayout;
    protected OoyalaPlayer mPlayer;
    protected OoyalaPlayerControls mControls;

    public AbstractOoyalaPlayerLayoutController(OoyalaPlayerLayout layout, OoyalaPlayer player) {
        mLayout = layout;
        mPlayer = player;
        layout.setLayoutController(this);
        player.setLayoutController(this);
    }

    @Override
    public FrameLayout getLayout() {
        return mLayout;
    }

    public OoyalaPlayerControls getControls() {
        return mControls;
    }

    public void setControls(OoyalaPlayerControls controls) {
        mControls = controls;
    }
}
