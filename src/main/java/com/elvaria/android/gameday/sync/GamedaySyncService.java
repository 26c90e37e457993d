package com.elvaria.android.gameday.sync;

import com.elvaria.android.application.service.SLAbstractSyncService;
import com.elvaria.android.application.sync.SLAbstractSyncAdapter;

/**
 * Instantiates and returns a new SyncAdapter for the application.
 */
public class GamedaySyncService extends SLAbstractSyncService {
    @Override
    public SLAbstractSyncAdapter getSyncAdapter() {
        // Creates a new adapter on every call, using the application context with autoInitialize
        // set to true.
        return new GamedayAppConfigSyncAdapter(getApplicationContext(), true);
    }
}
