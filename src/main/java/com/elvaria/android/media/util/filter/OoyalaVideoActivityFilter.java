/*
 * Decides whether media may open the Ooyala video activity. The device check matches the live
 * stream filter. Playability also requires a usable uid, and accept requires both checks.
 */
package com.elvaria.android.media.util.filter;

import android.os.Build;

import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.media.MediaState;
import com.elvaria.android.model.media.MediaType;

public class OoyalaVideoActivityFilter implements MediaFilter
{
    @Override
    public boolean accept(Media media)
    {
        return (isPlayable(media) && isCompatibleWithDevice(media));
    }

    @Override
    public boolean isCompatibleWithDevice(Media media)
    {
        return (media != null && ((MediaType.LIVE_VIDEO.equals(media.getMediaType()) ||
                MediaType.LIVE_AUDIO.equals(media.getMediaType())) == false ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH));
    }

    @Override
    public boolean isPlayable(Media media)
    {
        // The uid must be non-null and non-blank after trimming, so a uid of "  " is rejected even
        // when the state is live.
        return (media != null && media.getMediaState() != null &&
                MediaState.FINISHED.equals(media.getMediaState()) == false &&
                media.getUid() != null && "".equals(media.getUid().trim()) == false);
    }
}
