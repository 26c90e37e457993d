package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for Twitter Kit's user model (not served), with the fields of the REST API's user
 * object that the app reads.
 */
public class User {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("screen_name")
    public String screenName;

    @SerializedName("profile_image_url_https")
    public String profileImageUrlHttps;
}
