/*
 * Points the shared audio intent receiver at GameDayAudioService, so the intents it handles go to
 * this app's audio service.
 */
package com.elvaria.android.gameday.receivers;

import com.elvaria.android.gameday.services.GameDayAudioService;
import com.elvaria.android.media.service.AudioIntentReceiver;

public class GameDayAudioIntentReceiver extends AudioIntentReceiver {

    @Override
    protected Class getServiceClass() {
        return GameDayAudioService.class;
    }
}
