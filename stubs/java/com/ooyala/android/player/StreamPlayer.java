package com.ooyala.android.player;

import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayer.State;

import java.util.Observable;

/**
 * Stand-in for the Ooyala player SDK (not served): the player of one stream inside the SDK, with
 * its state and the size of its video.
 */
public abstract class StreamPlayer extends Observable {

    public int videoWidth;
    public int videoHeight;
    private State mState = State.INIT;

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        setChanged();
        notifyObservers(OoyalaPlayer.STATE_CHANGED_NOTIFICATION);
    }
}
