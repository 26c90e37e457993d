package com.ooyala.android.ui;

/**
 * Stand-in for the Ooyala player SDK (not served): controls shown over a player.
 */
public interface OoyalaPlayerControls {

    void show();

    void hide();

    boolean isShowing();

    void setVisible(boolean visible);
}
