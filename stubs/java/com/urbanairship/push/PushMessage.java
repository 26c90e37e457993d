package com.urbanairship.push;

import android.os.Bundle;

/**
 * Stand-in for Urban Airship's push message (not served): the push payload as a bundle.
 */
public class PushMessage {

    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";

    private final Bundle mPushBundle;

    public PushMessage(Bundle pushBundle) {
        mPushBundle = pushBundle;
    }

    public Bundle getPushBundle() {
        return mPushBundle;
    }

    public String getAlert() {
        return mPushBundle.getString(EXTRA_ALERT);
    }

    @Override
    public String toString() {
        return mPushBundle.toString();
    }
}
