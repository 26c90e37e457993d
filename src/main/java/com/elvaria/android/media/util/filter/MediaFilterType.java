package com.elvaria.android.media.util.filter;

/**
 * The media filters a view can be given by the mediaFilterType attribute, in the order of that
 * attribute's values.
 */
public enum MediaFilterType
{
    OOYALA_VIDEO_ACTIVITY,
    AUDIO_SERVICE,
    LIVE_STREAM_VIDEO_ACTIVITY
}
