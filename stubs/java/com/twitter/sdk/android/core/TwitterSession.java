package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's user session (not served).
 */
public class TwitterSession extends Session {

    public TwitterSession(String authToken) {
        super(authToken);
    }
}
