/*
 * Turns an event's asset map into Media and AssetLink objects and picks which media to play. Each
 * section key maps to a list of entry maps. getPrimaryMediaFromSection reads one section by
 * turning its media map into a Media through a Gson JSON round trip. The getPrimary* pickers call
 * it for several sections in a fixed priority and stamp type and MediaType on the winner. The
 * ByFilter variants then pass that choice through a MediaFilter, and the is*MediaAsset checks read
 * the state from either a raw entry map or a parsed Media.
 */
package com.elvaria.android.media.util;

import com.google.gson.Gson;
import com.elvaria.android.media.util.filter.MediaFilter;
import com.elvaria.android.media.util.filter.OoyalaVideoActivityFilter;
import com.elvaria.android.model.media.AssetLink;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.media.MediaState;
import com.elvaria.android.model.media.MediaStream;
import com.elvaria.android.model.media.MediaType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AssetUtils {

    /**
     * Section keys looked up in the asset map; each is expected to hold a List of entry maps, and
     * a value of any other type is treated as absent.
     */
    public static final String OD_VIDEO_LINK = "OD_VIDEO";
    public static final String OD_AUDIO_LINK = "OD_AUDIO";
    public static final String LIVE_VIDEO_LINK = "LIVE_VIDEO";
    public static final String LIVE_AUDIO_LINK = "LIVE_AUDIO";
    public static final String EXTERNAL_LINK = "EXTERNAL_LINK";

    /**
     * Shared default filter, null until getDefaultMediaFilter or setDefaultMediaFilter assigns it;
     * getPrimaryMediaAssetByFilter falls back to it when given no filter.
     */
    protected static MediaFilter DEFAULT_MEDIA_FILTER;

    public static List<AssetLink> getAssetLinks(Map<String, Object> assets) {
        return getAssetLinks(assets, EXTERNAL_LINK);
    }

    /**
     * Returns null, not an empty list, when the section is missing or is not a List, while an
     * existing list with no usable entries gives an empty list.
     */
    public static List<AssetLink> getAssetLinks(Map<String, Object> assets, String linksSection) {
        List<AssetLink> assetLinks = null;
        if ((linksSection != null) && (assets != null) && (assets.get(linksSection) != null)
                && (assets.get(linksSection) instanceof List<?>)) {
            assetLinks = new ArrayList<AssetLink>();
            List<Object> items = (List<Object>) assets.get(linksSection);
            if (items.size() != 0) {
                Gson gson = new Gson();
                for (Object item : items) {
                    if ((item != null) && (item instanceof Map<?, ?>)) {
                        Map<String, Object> entry = (Map<String, Object>) item;
                        // The nested "assetLink" map is serialized back to JSON and parsed so its
                        // fields become typed. For example, [{assetLink:{...}}, "x", {}] yields
                        // one link: the string is skipped, and the empty map's missing assetLink
                        // serializes to JSON null, which Gson parses to null and the check below
                        // drops.
                        AssetLink assetLink = gson.fromJson(gson.toJson(entry.get("assetLink")), AssetLink.class);
                        if (assetLink != null) {
                            assetLinks.add(assetLink);
                        }
                    }
                }
            }
        }
        return assetLinks;
    }

    /**
     * Creates a new default filter only when none is set, so a filter installed earlier through
     * setDefaultMediaFilter is kept.
     */
    public static MediaFilter getDefaultMediaFilter() {
        if (DEFAULT_MEDIA_FILTER == null) {
            setDefaultMediaFilter(new OoyalaVideoActivityFilter());
        }
        return DEFAULT_MEDIA_FILTER;
    }

    /**
     * Live audio is returned only while it is broadcasting or upcoming; otherwise an on-demand
     * entry replaces it, and with none the inactive live audio is still returned. For example,
     * finished live audio plus an on-demand entry gives the on-demand one, while finished live
     * audio alone is returned as is.
     */
    protected static Media getPrimaryAudioMediaAsset(Map<String, Object> assets) {

        Media media = getPrimaryMediaFromSection(assets, LIVE_AUDIO_LINK);
        if (media != null) {
            media.setType("audio");
            media.setMediaType(MediaType.LIVE_AUDIO);
            if (isActiveMediaAsset(media)) {
                return media;
            }
        }

        Media ondemandMedia = getPrimaryMediaFromSection(assets, OD_AUDIO_LINK);
        if (ondemandMedia != null) {
            ondemandMedia.setType("audio");
            ondemandMedia.setMediaType(MediaType.OD_AUDIO);
            media = ondemandMedia;
        } else if (media == null) {
            media = null;
        }

        return media;
    }

    /**
     * Returns null when assets is null or the filter rejects the choice; the filter is still
     * called with null when no audio was found.
     */
    public static Media getPrimaryAudioMediaAssetByFilter(Map<String, Object> assets, MediaFilter filter) {
        Media primaryAudio = null;
        if (assets != null) {
            primaryAudio = getPrimaryAudioMediaAsset(assets);
            if (!filter.accept(primaryAudio)) {
                primaryAudio = null;
            }
        }
        return primaryAudio;
    }

    /**
     * A broadcasting live video wins first, then a broadcasting live audio; otherwise the checks
     * below prefer whichever is not finished, video before audio.
     */
    protected static Media getPrimaryLiveMediaAsset(Map<String, Object> assets) {

        Media video = getPrimaryMediaFromSection(assets, LIVE_VIDEO_LINK);
        if (video != null) {
            video.setType("video");
            video.setMediaType(MediaType.LIVE_VIDEO);
            if (isBroadcastingMediaAsset(video)) {
                // quick response
                return video;
            }
        }

        Media audio = getPrimaryMediaFromSection(assets, LIVE_AUDIO_LINK);
        if (audio != null) {
            audio.setType("audio");
            audio.setMediaType(MediaType.LIVE_AUDIO);
            if (isBroadcastingMediaAsset(audio)) {
                // quick response
                return audio;
            }
        }

        // Worked cases: video finished and audio upcoming returns audio; both finished returns
        // video; only audio present, even finished, returns audio; neither present returns null.
        if ((video == null) || isFinishedMediaAsset(video)) {
            if ((audio == null) || isFinishedMediaAsset(audio)) {
                if (video == null) {
                    if (audio == null) {
                        // fail
                        return null;
                    } else {
                        // audio only
                        return audio;
                    }
                } else {
                    // video only
                    return video;
                }
            } else {
                // audio only
                return audio;
            }
        } else {
            // video only
            return video;
        }

    }

    /**
     * Unlike the audio and video variants, an empty map or a null filter returns null without
     * calling the filter.
     */
    public static Media getPrimaryLiveMediaAssetByFilter(Map<String, Object> assets, MediaFilter filter) {
        Media primaryLive = null;
        if ((assets != null) && (assets.size() != 0) && (filter != null)) {
            primaryLive = getPrimaryLiveMediaAsset(assets);
            if (!filter.accept(primaryLive)) {
                primaryLive = null;
            }
        }
        return primaryLive;
    }

    /**
     * Get the proper {@link Media} asset for the event. In case several medias are available, the following order is used to select one: Live Video Live
     * Audio OnDemand Video OnDemand Audio
     */
    @Deprecated
    public static Media getPrimaryMediaAsset(Map<String, Object> assets) {
        // Passing null makes the delegate use the shared default filter.
        return getPrimaryMediaAssetByFilter(assets, null);
    }

    /**
     * Get the proper {@link Media} asset for the event, by using the passing {@link MediaFilter}.
     * <p/>
     * If a filter that accepts video streams is passed, the output video will be the best compatible asset. If only audio is available or no video was
     * found, then the audio stream will be evaluated. If no stream compatible with the filter was found, then {@code null} will return.
     */
    public static Media getPrimaryMediaAssetByFilter(Map<String, Object> assets, MediaFilter filter) {
        if ((assets == null) || (assets.size() == 0)) {
            return null;
        }

        if (filter == null) {
            // fall back to the default filter
            filter = getDefaultMediaFilter();
        }

        // On-demand media is parsed only when the filter rejects the live choice. If accept
        // refuses both, the live media is still returned when isCompatibleWithDevice passes it;
        // otherwise a device-compatible on-demand media is used, else null.
        Media media = getPrimaryLiveMediaAsset(assets);
        if (!filter.accept(media)) {
            Media onDemandMedia = getPrimaryODMediaAsset(assets);
            if (filter.accept(onDemandMedia)) {
                media = onDemandMedia;
            } else {
                if (!filter.isCompatibleWithDevice(media)) {
                    if (filter.isCompatibleWithDevice(onDemandMedia)) {
                        media = onDemandMedia;
                    } else {
                        media = null;
                    }
                }
            }
        }

        return media;

    }

    /**
     * Scans entries in list order and returns the first media that is broadcasting. If none is
     * broadcasting, the first parsed media is returned. If no entry has a media map, a bare Media
     * is built from the first such entry. Null input, a non-List section or no Map items give
     * null. Gson builds new objects on every call, so callers can set fields on the result without
     * affecting later calls.
     */
    public static Media getPrimaryMediaFromSection(Map<String, Object> assets, String section) {
        Media media = null;
        Map<String, Object> backupMediaEntry = null;
        if ((assets != null) && (section != null)) {
            Object object = assets.get(section);
            if ((object != null) && (object instanceof List<?>)) {
                for (Object item : (List<Object>) object) {
                    if ((item != null) && (item instanceof Map<?, ?>)) {
                        Map<String, Object> entry = (Map<String, Object>) item;
                        // "sourceMedia" is read only when "mediaAsset" is absent or null.
                        Object mediaItem = entry.get("mediaAsset");
                        if(mediaItem == null) {
                            mediaItem = entry.get("sourceMedia");
                        }
                        if ((mediaItem != null) && (mediaItem instanceof Map<?, ?>)) {
                            Map<String, Object> mediaEntry = (Map<String, Object>) mediaItem;
                            Gson gson = new Gson();
                            Media parsedMedia = gson.fromJson(gson.toJson(mediaEntry), Media.class);
                            // A missing or empty media URL is filled from the entry's assetLink
                            // url, when that key exists.
                            if (parsedMedia.getUrl() == null || parsedMedia.getUrl().length() == 0) {
                                if (entry.containsKey("assetLink")) {
                                    if (((Map<String, Object>) (entry.get("assetLink"))).containsKey("url")) {
                                            parsedMedia.setUrl(String.valueOf(((Map<String, Object>) (entry.get("assetLink"))).get("url")));
                                    }
                                }
                            }
                            // Returning here ends the scan, so entries after the first
                            // broadcasting one are never parsed.
                            if (AssetUtils.isBroadcastingMediaAsset(parsedMedia)) {
                                return parsedMedia;
                            }
                            // keep the first non-broadcasting media as fallback
                            if (media == null) {
                                media = parsedMedia;
                            }
                        } else {
                            // Entry without a media object: keep the first one as backup
                            if (backupMediaEntry == null) {
                                backupMediaEntry = (Map<String, Object>) item;
                            }
                        }
                    }
                }

                // Event has Media Asset field only
                if ((media == null) && (backupMediaEntry != null)) {

                    // Reached only when no entry had a media map at all; only uid, title and share
                    // URL are set here, each when present in the entry.
                    media = new Media();
                    Object mediaAssetId = backupMediaEntry.get("assetId");
                    if (mediaAssetId != null && !mediaAssetId.toString().isEmpty()) {
                        media.setUid(mediaAssetId.toString());
                    }
                    Map<String, Object> mediaEntry = (Map<String, Object>) backupMediaEntry.get("assetLink");
                    if (mediaEntry != null) {
                        media.setTitle(((String) mediaEntry.get("name")));
                        media.setShareUrl(((String) mediaEntry.get("url")));
                    }
                }
            }
        }

        return media;
    }

    /**
     * Any on-demand video entry beats on-demand audio, whatever its state, since no state is
     * checked here.
     */
    protected static Media getPrimaryODMediaAsset(Map<String, Object> assets) {
        if (assets != null) {
            Media video = getPrimaryMediaFromSection(assets, OD_VIDEO_LINK);
            if (video != null) {
                video.setType("video");
                video.setMediaType(MediaType.OD_VIDEO);
                return video;
            } else {
                Media audio = getPrimaryMediaFromSection(assets, OD_AUDIO_LINK);

                if (audio != null) {
                    audio.setType("audio");
                    audio.setMediaType(MediaType.OD_AUDIO);
                    return audio;
                } else {
                    return null;
                }
            }
        }

        return null;

    }

    public static Media getPrimaryODMediaAssetByFilter(Map<String, Object> assets, MediaFilter filter) {
        Media primaryOD = null;
        if ((assets != null) && (assets.size() != 0) && (filter != null)) {
            primaryOD = getPrimaryODMediaAsset(assets);
            if (!filter.accept(primaryOD)) {
                primaryOD = null;
            }
        }
        return primaryOD;
    }

    /**
     * Same priority as the audio picker: active live video, then on-demand video, then the
     * inactive live video.
     */
    protected static Media getPrimaryVideoMediaAsset(Map<String, Object> assets) {

        Media media = getPrimaryMediaFromSection(assets, LIVE_VIDEO_LINK);
        if (media != null) {
            media.setType("video");
            media.setMediaType(MediaType.LIVE_VIDEO);
            if (isActiveMediaAsset(media)) {
                return media;
            }
        }
        Media OD = getPrimaryMediaFromSection(assets, OD_VIDEO_LINK);
        if (OD != null) {
            OD.setType("video");
            OD.setMediaType(MediaType.OD_VIDEO);
            media = OD;
        } else if (media == null) {
            media = null;
        }

        return media;
    }

    public static Media getPrimaryVideoMediaAssetByFilter(Map<String, Object> assets, MediaFilter filter) {
        Media primaryVideo = null;
        if (assets != null) {
            primaryVideo = getPrimaryVideoMediaAsset(assets);
            if (!filter.accept(primaryVideo)) {
                primaryVideo = null;
            }
        }
        return primaryVideo;
    }

    /**
     * Compares the type with each stream's mixing format, ignoring case, and returns the first
     * match; a null media, no streams or a null type give null.
     */
    public static MediaStream getStreamByStreamType(Media media, String streamType) {
        if ((media != null) && (media.getStreams() != null) && (media.getStreams().size() != 0) && (streamType != null)) {
            for (MediaStream current : media.getStreams()) {
                if (streamType.equalsIgnoreCase(current.getMixingFormat())) {
                    return current;
                }
            }
        }
        return null;
    }

    /**
     * A feed is active when it is broadcasting or upcoming
     */
    public static boolean isActiveMediaAsset(Object item) {
        // Accepts a raw entry map or a parsed Media; null and other types give false.
        return ((item != null) && isBroadcastingMediaAsset(item)) || isUpcomingMediaAsset(item);
    }

    /**
     * A feed is live when its media state is broadcasting
     */
    public static boolean isBroadcastingMediaAsset(Object item) {
        // A raw map's "mediaState" text is compared ignoring case, while a Media's state enum is
        // compared directly; other types give false.
        boolean result = false;
        if (item != null) {
            if (item instanceof Map<?, ?>) {
                Map<?, ?> entry = (Map<?, ?>) item;
                result = "broadcasting".equalsIgnoreCase((String) entry.get("mediaState")) ? true : false;
            } else if (item instanceof Media) {
                Media media = (Media) item;
                result = ((media.getMediaState() != null) && MediaState.BROADCASTING.equals(media.getMediaState()));
            }
        }
        return result;
    }

    public static boolean isFinishedMediaAsset(Object item) {
        boolean result = false;
        if (item != null) {
            if (item instanceof Map<?, ?>) {
                Map<?, ?> entry = (Map<?, ?>) item;
                result = "finished".equalsIgnoreCase((String) entry.get("mediaState")) ? true : false;
            } else if (item instanceof Media) {
                Media media = (Media) item;
                result = ((media.getMediaState() != null) && MediaState.FINISHED.equals(media.getMediaState()));
            }
        }
        return result;
    }

    /**
     * Depends on MediaType having been set, as the pickers in this class do before returning.
     */
    public static boolean isOnDemand(Object object) {
        boolean result = false;
        if ((object != null) && (object instanceof Media)) {
            Media media = (Media) object;
            result = (MediaType.OD_AUDIO.equals(media.getMediaType()) || MediaType.OD_VIDEO.equals(media.getMediaType()));
        }

        return result;
    }

    public static boolean isUpcomingMediaAsset(Object item) {
        boolean result = false;
        if (item != null) {
            if (item instanceof Map<?, ?>) {
                Map<?, ?> entry = (Map<?, ?>) item;
                result = "upcoming".equalsIgnoreCase((String) entry.get("mediaState")) ? true : false;
            } else if (item instanceof Media) {
                Media media = (Media) item;
                result = ((media.getMediaState() != null) && MediaState.UPCOMING.equals(media.getMediaState()));
            }
        }
        return result;
    }

    /**
     * Replaces the filter for all later callers; setting null makes the next getDefaultMediaFilter
     * create a new one.
     */
    public static void setDefaultMediaFilter(MediaFilter defaultMediaFilter) {
        DEFAULT_MEDIA_FILTER = defaultMediaFilter;
    }
}
