package com.ooyala.android.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayerLayout;

/**
 * Stand-in for the Ooyala player SDK (not served): the default controls of an inline player, an
 * empty bar in the player's layout that shows and hides.
 */
public class DefaultOoyalaPlayerInlineControls extends AbstractDefaultOoyalaPlayerControls {

    public DefaultOoyalaPlayerInlineControls(OoyalaPlayer player, OoyalaPlayerLayout layout) {
        setParentLayout(layout);
        setOoyalaPlayer(player);
        setupControls();
    }

    @Override
    public void setVisible(boolean visible) {
        _baseLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int bottomBarOffset() {
        return 0;
    }

    @Override
    public void setFullscreenButtonShowing(boolean showing) {
    }

    @Override
    protected void setupControls() {
        _baseLayout = new FrameLayout(_layout.getContext());
        _layout.addView(_baseLayout);
    }

    @Override
    protected void updateButtonStates() {
    }
}
