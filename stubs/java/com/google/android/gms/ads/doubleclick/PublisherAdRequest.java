package com.google.android.gms.ads.doubleclick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services ads (not served): a DoubleClick ad request with its custom
 * targeting and test devices.
 */
public final class PublisherAdRequest {
    private final Map<String, String> mCustomTargeting;
    private final List<String> mTestDevices;

    PublisherAdRequest(Builder builder) {
        mCustomTargeting = builder.mCustomTargeting;
        mTestDevices = builder.mTestDevices;
    }

    public static final class Builder {
        private final Map<String, String> mCustomTargeting = new HashMap<String, String>();
        private final List<String> mTestDevices = new ArrayList<String>();

        public Builder addCustomTargeting(String key, String value) {
            mCustomTargeting.put(key, value);
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            mTestDevices.add(deviceId);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
