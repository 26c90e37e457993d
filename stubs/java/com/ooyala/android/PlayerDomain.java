package com.ooyala.android;

/**
 * Stand-in for the Ooyala player SDK (not served): the embed domain a player is created for.
 */
public class PlayerDomain {

    private final String mDomain;

    public PlayerDomain(String domain) {
        mDomain = domain;
    }

    @Override
    public String toString() {
        return mDomain;
    }
}
