package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google Play services analytics' tracker (not served): keeps its settings and
 * records no hit.
 */
public class Tracker {

    private String mAppId;
    private String mScreenName;

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
    }
}
