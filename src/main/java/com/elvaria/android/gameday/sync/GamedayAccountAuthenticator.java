/*
 * Account authenticator that passes its context to SLAbstractAccountAuthenticator and adds no
 * behavior.
 */
package com.elvaria.android.gameday.sync;

import android.content.Context;

import com.elvaria.android.application.account.SLAbstractAccountAuthenticator;

/**
 * The Authenticator for the app
 */
public class GamedayAccountAuthenticator extends SLAbstractAccountAuthenticator {

    public GamedayAccountAuthenticator(Context currentContext) {
        super(currentContext);
    }
}
