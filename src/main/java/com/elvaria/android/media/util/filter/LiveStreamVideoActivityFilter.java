/*
 * Decides whether media may launch the live stream video activity. accept requires both checks:
 * playable means a known state other than FINISHED, and compatible means the device supports the
 * media type.
 */
package com.elvaria.android.media.util.filter;

import android.os.Build;

import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.media.MediaState;
import com.elvaria.android.model.media.MediaType;

/**
 * Filter to check media supplied in feeds that are used to launch the 
 * live stream video activity.
 *
 */
public class LiveStreamVideoActivityFilter implements MediaFilter
{
    @Override
    public boolean accept(Media media)
    {
        return (isPlayable(media) && isCompatibleWithDevice(media));
    }

    @Override
    public boolean isCompatibleWithDevice(Media media)
    {
        // Non-live media always passes when non-null. LIVE_VIDEO or LIVE_AUDIO passes only on
        // ICE_CREAM_SANDWICH or later, so LIVE_AUDIO on an older SDK returns false.
        return (media != null && ((MediaType.LIVE_VIDEO.equals(media.getMediaType()) ||
                MediaType.LIVE_AUDIO.equals(media.getMediaType())) == false ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH));
    }

    @Override
    public boolean isPlayable(Media media)
    {
        // A null state is rejected, not treated as not finished.
        return (media != null && media.getMediaState() != null &&
                MediaState.FINISHED.equals(media.getMediaState()) == false);
    }
}
