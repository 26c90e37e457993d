package com.elvaria.android.application.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elvaria.android.application.sync.SLAbstractSyncAdapter;

/**
 * Lets the system bind to the app's sync adapter. The adapter is made once per service.
 */
public abstract class SLAbstractSyncService extends Service {

    private SLAbstractSyncAdapter mSyncAdapter;

    public abstract SLAbstractSyncAdapter getSyncAdapter();

    @Override
    public IBinder onBind(Intent intent) {
        if (mSyncAdapter == null) {
            mSyncAdapter = getSyncAdapter();
        }
        return mSyncAdapter.getSyncAdapterBinder();
    }
}
