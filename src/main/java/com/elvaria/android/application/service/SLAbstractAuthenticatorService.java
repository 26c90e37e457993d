package com.elvaria.android.application.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elvaria.android.application.account.SLAbstractAccountAuthenticator;

/**
 * Lets the system bind to the app's account authenticator.
 */
public abstract class SLAbstractAuthenticatorService extends Service {

    protected abstract SLAbstractAccountAuthenticator getAccountAuthenticator();

    @Override
    public IBinder onBind(Intent intent) {
        return getAccountAuthenticator().getIBinder();
    }
}
