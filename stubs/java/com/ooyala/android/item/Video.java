package com.ooyala.android.item;

import java.util.Set;

/**
 * Stand-in for the Ooyala player SDK (not served): the content item of an embed code, with its
 * streams.
 */
public class Video {

    private final String mEmbedCode;
    private final Set<Stream> mStreams;
    private final boolean mLive;

    public Video(String embedCode, Set<Stream> streams, boolean live) {
        mEmbedCode = embedCode;
        mStreams = streams;
        mLive = live;
    }

    public String getEmbedCode() {
        return mEmbedCode;
    }

    public Set<Stream> getStreams() {
        return mStreams;
    }

    public boolean isLive() {
        return mLive;
    }
}
