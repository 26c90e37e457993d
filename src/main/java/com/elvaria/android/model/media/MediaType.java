package com.elvaria.android.model.media;

/**
 * Kind of a media asset. The order matches the mediaType enum attribute of the event views, which
 * read it by index.
 */
public enum MediaType {
    LIVE_AUDIO,
    LIVE_VIDEO,
    OD_AUDIO,
    OD_VIDEO,
    VIDEO,
    AUDIO,
    AUDIOOBJECT,
    VIDEOOBJECT
}
