package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's session (not served): holds the token it was granted.
 */
public class Session {

    private final String mAuthToken;

    public Session(String authToken) {
        mAuthToken = authToken;
    }

    public String getAuthToken() {
        return mAuthToken;
    }
}
