package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads (not served): the callbacks an ad view or interstitial
 * reports to. Every ad request of this stand-in ends in onAdFailedToLoad(ERROR_CODE_NO_FILL).
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
