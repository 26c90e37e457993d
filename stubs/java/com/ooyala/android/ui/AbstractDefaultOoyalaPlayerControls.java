package com.ooyala.android.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayerLayout;

/**
 * Stand-in for the Ooyala player SDK (not served): base of controls drawn in a player's layout;
 * showing and hiding toggles the visibility of their base layout.
 */
public abstract class AbstractDefaultOoyalaPlayerControls implements OoyalaPlayerControls {

    protected OoyalaPlayer _player;
    protected OoyalaPlayerLayout _layout;
    protected FrameLayout _baseLayout;
    protected boolean _isPlayerReady;

    public void setParentLayout(OoyalaPlayerLayout layout) {
        _layout = layout;
    }

    public void setOoyalaPlayer(OoyalaPlayer player) {
        _player = player;
    }

    @Override
    public void show() {
        if (_baseLayout != null) {
            _baseLayout.setVisibility(View.VISIBLE);
            updateButtonStates();
        }
    }

    @Override
    public void hide() {
        if (_baseLayout != null) {
            _baseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        return _baseLayout != null && _baseLayout.getVisibility() == View.VISIBLE;
    }

    public abstract int bottomBarOffset();

    public abstract void setFullscreenButtonShowing(boolean showing);

    protected abstract void setupControls();

    protected abstract void updateButtonStates();
}
