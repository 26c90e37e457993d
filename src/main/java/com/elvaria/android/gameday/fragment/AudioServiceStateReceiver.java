/*
 * Turns each audio-service state broadcast into a new bind, so the fragment reads the player state
 * again through a one-shot AudioServiceConnection.
 */
package com.elvaria.android.gameday.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AudioServiceStateReceiver extends BroadcastReceiver {
    final GamedayMediaFragment outer;

    AudioServiceStateReceiver(GamedayMediaFragment outer){
        this.outer = outer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        outer.bindAudioService();
    }
}
