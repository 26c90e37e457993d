package com.elvaria.android.model.media;

import com.google.gson.annotations.SerializedName;

/**
 * Broadcast state of a media asset. The feeds write it in lower case.
 */
public enum MediaState {
    @SerializedName("broadcasting")
    BROADCASTING,
    @SerializedName("upcoming")
    UPCOMING,
    @SerializedName("finished")
    FINISHED,
    @SerializedName("unknown")
    UNKNOWN
}
