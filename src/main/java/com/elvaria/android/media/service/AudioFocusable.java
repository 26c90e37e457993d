package com.elvaria.android.media.service;

/**
 * Simple interface that abstracts a control to allow the AudioFocusHelper
 * class to talk to whatever is managing the music playback so it can give
 * us focus, or take it away as necessary.
 * 
 */
public interface AudioFocusable {

    /** Signals that audio focus was gained. */
    void focusGained();

    /**
     * Signals that audio focus was lost.
     * 
     * @param isTransient
     *            If true, the loss is only temporary.
     * @param canDuck
     *            If true, audio can continue in "ducked" mode (low volume). Otherwise, all audio must stop.
     */
    void focusLost(boolean isTransient, boolean canDuck);
}
