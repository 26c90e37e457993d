package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for Twitter Kit's tweet model (not served), with the fields of the REST API's tweet
 * object that the app reads.
 */
public class Tweet {

    @SerializedName("id")
    public long id;

    @SerializedName("id_str")
    public String idStr;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("text")
    public String text;

    @SerializedName("user")
    public User user;

    public long getId() {
        return id;
    }
}
