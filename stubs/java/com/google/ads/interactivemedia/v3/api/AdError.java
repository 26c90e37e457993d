package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for Google's IMA SDK (not served): an error the ads loader or manager reports.
 */
public class AdError extends Exception {

    public AdError(String message) {
        super(message);
    }
}
