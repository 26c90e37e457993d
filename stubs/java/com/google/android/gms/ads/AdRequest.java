package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads (not served): an ad request; no ad server is reached, so
 * each load ends in ERROR_CODE_NO_FILL.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
