/*
 * One-shot reader of the audio service state. When the bind completes, it asks the service for its
 * state through the IAudioService binder, copies that state into the fragment's mAudioState, has
 * the fragment redraw its lists, and then unbinds itself. The fragment creates a new instance for
 * every bind.
 */
package com.elvaria.android.gameday.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.elvaria.android.media.service.IAudioService;

class AudioServiceConnection implements ServiceConnection{

    final GamedayMediaFragment outer;
    final Activity activity;


    AudioServiceConnection(GamedayMediaFragment outer,Activity activity){
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        IAudioService audioService = IAudioService.Stub.asInterface(service);
        try {
            // If the remote call fails, mAudioState keeps its previous value and the fragment is
            // still notified.
            outer.mAudioState = audioService.getState();
        } catch (RemoteException e) {
        }
        outer.onAudioStateChange();
        try{
            if (activity  != null){
                // Unbinding right away makes the connection one-shot; the IllegalArgumentException
                // raised for a connection that is not bound is swallowed.
                activity.unbindService(this);
            }
        }catch (IllegalArgumentException e){
            // do nothing
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
