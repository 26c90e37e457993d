/*
 * Chooses one video or one audio Media for an event by comparing the live entry with the on-demand
 * entry of the same kind. Each preferred-media call reads both sections through
 * AssetUtils.getPrimaryMediaFromSection and tags their MediaType. It then hands both to
 * getPreferredMedia, which decides by media source, state and uid. The filter argument is passed
 * along but never read there.
 */
package com.elvaria.android.media.util;

import android.text.TextUtils;

import com.elvaria.android.media.util.filter.MediaFilter;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.media.MediaState;
import com.elvaria.android.model.media.MediaType;

import java.util.Map;

public class MediaUtils {
    /**
     * These must equal the section keys used in the asset map, since they are passed straight to
     * AssetUtils.
     */
    public static final String TYPE_LIVE_VIDEO = "LIVE_VIDEO";
    public static final String TYPE_LIVE_AUDIO = "LIVE_AUDIO";
    public static final String TYPE_OD_VIDEO = "OD_VIDEO";
    public static final String TYPE_OD_AUDIO = "OD_AUDIO";

    /**
     * Compared with Media.getSource ignoring case.
     */
    public static final String SOURCE_OOYALA = "ooyala";
    public static final String SOURCE_LIVESTREAM = "livestream";

    /**
     * Returns the preferred audio media of the events
     *
     * @param assets audio assets of event
     * @param filter currently not used for the selection
     * @return preferred audio media (can be a live or on demand audio)
     */
    public static Media getPreferredAudioMedia(final Map<String, Object> assets, final MediaFilter filter) {
        Media liveAudioMedia = getPreferredLiveAudio(assets);
        Media ooyalaMedia = getPreferredODAudio(assets);

        if (liveAudioMedia != null) {
            liveAudioMedia.setMediaType(MediaType.LIVE_AUDIO);
        }
        if (ooyalaMedia != null) {
            ooyalaMedia.setMediaType(MediaType.OD_AUDIO);
        }

        return getPreferredMedia(liveAudioMedia, ooyalaMedia, filter);
    }

    public static Media getPreferredLiveAudio(final Map<String, Object> assets) {
        return AssetUtils.getPrimaryMediaFromSection(assets, TYPE_LIVE_AUDIO);
    }

    public static Media getPreferredLiveVideo(final Map<String, Object> assets) {
        return AssetUtils.getPrimaryMediaFromSection(assets, TYPE_LIVE_VIDEO);
    }

    /**
     * The first media counts only when it comes from one of the two known sources, and it wins
     * outright while broadcasting. Otherwise a second media from the first source constant with a
     * non-empty uid is returned. Failing that, an upcoming first media is returned, else null. For
     * example, live finished with an on-demand uid gives the on-demand media, and live upcoming
     * with an empty on-demand uid gives the live one.
     */
    public static Media getPreferredMedia(final Media firstMedia, final Media secondMedia, final MediaFilter filter) {
        if (firstMedia != null && (isOoyalaMedia(firstMedia) || isLiveStreamMedia(firstMedia))) {
            if (MediaState.BROADCASTING.equals(firstMedia.getMediaState())) {
                return firstMedia;
            } else if (secondMedia == null || !isOoyalaMedia(secondMedia) || TextUtils.isEmpty(secondMedia.getUid())) {
                if (MediaState.UPCOMING.equals(firstMedia.getMediaState())) {
                    return firstMedia;
                } else {
                    return null;
                }
            }
        } else if (secondMedia == null || !isOoyalaMedia(secondMedia) || TextUtils.isEmpty(secondMedia.getUid())) {
            return null;
        }
        return secondMedia;
    }

    public static Media getPreferredODAudio(final Map<String, Object> assets) {
        return AssetUtils.getPrimaryMediaFromSection(assets, TYPE_OD_AUDIO);
    }

    public static Media getPreferredODVideo(final Map<String, Object> assets) {
        return AssetUtils.getPrimaryMediaFromSection(assets, TYPE_OD_VIDEO);
    }

    /**
     * Returns the preferred video media of the events
     *
     * @param assets video assets of event
     * @param filter currently not used for the selection
     * @return preferred video media (can be a live or on demand video)
     */
    public static Media getPreferredVideoMedia(final Map<String, Object> assets, final MediaFilter filter) {
        Media liveMedia = getPreferredLiveVideo(assets);
        Media ooyalaMedia = getPreferredODVideo(assets);

        if (liveMedia != null) {
            liveMedia.setMediaType(MediaType.LIVE_VIDEO);
        }
        if (ooyalaMedia != null) {
            ooyalaMedia.setMediaType(MediaType.OD_VIDEO);
        }

        return getPreferredMedia(liveMedia, ooyalaMedia, filter);
    }

    public static boolean isLiveStreamMedia(final Media media) {
        return media != null && SOURCE_LIVESTREAM.equalsIgnoreCase(media.getSource());
    }

    public static boolean isOoyalaMedia(final Media media) {
        return media != null && SOURCE_OOYALA.equalsIgnoreCase(media.getSource());
    }
}
