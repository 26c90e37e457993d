package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's application-only (guest) session (not served).
 */
public class AppSession extends Session {

    public AppSession(String authToken) {
        super(authToken);
    }
}
