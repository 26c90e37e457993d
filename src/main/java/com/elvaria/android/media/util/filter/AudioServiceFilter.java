/*
 * Accepts media for the audio service when it is non-null and has at least one stream whose type
 * is icecast or hls, found through AssetUtils.getStreamByStreamType. accept requires both
 * isPlayable and isCompatibleWithDevice, and the device check rejects only null.
 */
package com.elvaria.android.media.util.filter;

import com.elvaria.android.media.util.AssetUtils;
import com.elvaria.android.model.media.Media;

/**
 * Filter to check media supplied in feeds that are used for the audio service.
 * 
 */
public class AudioServiceFilter implements MediaFilter
{
    /**
     * Default values for media formats.
     */
    public static final String MEDIA_FORMAT_ICECAST = "icecast";
    public static final String MEDIA_FORMAT_HLS = "hls";

    @Override
    public boolean accept(Media media)
    {
        return (isPlayable(media) && isCompatibleWithDevice(media));
    }

    @Override
    public boolean isCompatibleWithDevice(Media media)
    {
        return (media != null);
    }

    @Override
    public boolean isPlayable(Media media)
    {
        // The null and empty-list checks come first, so the stream lookups run only on media that
        // has streams. Icecast is looked up before hls.
        return (media != null && media.getStreams() != null && media.getStreams().size() != 0 &&
                (AssetUtils.getStreamByStreamType(media, MEDIA_FORMAT_ICECAST) != null ||
                        AssetUtils.getStreamByStreamType(media, MEDIA_FORMAT_HLS) != null));
    }
}
