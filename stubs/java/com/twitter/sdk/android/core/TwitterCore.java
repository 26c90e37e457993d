package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for Twitter Kit's core (not served): guest sign-in grants an application session,
 * delivered on the main thread after the call returns, as the real sign-in's answer is.
 */
public class TwitterCore {

    private static TwitterCore sInstance;

    private AppSession mAppSession;

    public static synchronized TwitterCore getInstance() {
        if (sInstance == null) {
            sInstance = new TwitterCore();
        }
        return sInstance;
    }

    public void logInGuest(final Callback<AppSession> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAppSession == null) {
                    mAppSession = new AppSession(UUID.randomUUID().toString());
                }
                callback.success(new Result<AppSession>(mAppSession));
            }
        });
    }
}
