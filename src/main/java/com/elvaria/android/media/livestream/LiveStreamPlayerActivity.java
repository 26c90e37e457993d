package com.elvaria.android.media.livestream;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.elvaria.android.media.ooyala.OoyalaVideoActivity;

/**
 * Live Stream Player Activity.
 * <p/>
 * Plays the HLS stream URL that the starting intent carries as its data in the standard video
 * player, and closes when the stream ends.
 */
public class LiveStreamPlayerActivity extends OoyalaVideoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // the stream url is the intent data
        if (getIntent().getData() != null) {
            getIntent().putExtra(EXTRA_URL, getIntent().getData().toString());
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // the live stream is over
        finish();
    }
}
