package com.ooyala.android.item;

import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.StreamSelector;

import java.util.Set;

/**
 * Stand-in for the Ooyala player SDK (not served): one stream of a video (delivery type, URL and
 * rank), and the global selector that picks the stream a player plays.
 */
public class Stream {

    private static StreamSelector sStreamSelector;

    private final String mDeliveryType;
    private final String mUrl;
    private final int mRank;
    private final int mSubRank;

    public Stream(String deliveryType, String url, int rank, int subRank) {
        mDeliveryType = deliveryType;
        mUrl = url;
        mRank = rank;
        mSubRank = subRank;
    }

    public static void setStreamSelector(StreamSelector selector) {
        sStreamSelector = selector;
    }

    /**
     * The global selector's choice, or the first playable stream when none is set.
     */
    public static Stream bestStream(Set<Stream> streams) {
        if (sStreamSelector != null) {
            return sStreamSelector.bestStream(streams, true);
        }
        for (Stream stream : streams) {
            if (isPlayable(stream)) {
                return stream;
            }
        }
        return null;
    }

    /**
     * Progressive mp4 and remote assets are the delivery types the player plays, HLS once
     * {@link OoyalaPlayer#enableHLS} is set.
     */
    public static boolean isPlayable(Stream stream) {
        return "mp4".equals(stream.mDeliveryType) || "remote_asset".equals(stream.mDeliveryType)
                || (OoyalaPlayer.enableHLS && "hls".equals(stream.mDeliveryType));
    }

    public static boolean isSupported(Stream stream) {
        return stream.mUrl != null && stream.mUrl.length() > 0;
    }

    public String getDeliveryType() {
        return mDeliveryType;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getRank() {
        return mRank;
    }

    public int getSubRank() {
        return mSubRank;
    }
}
