package com.elvaria.android.model.social;

import com.google.gson.annotations.SerializedName;

/**
 * The author of an Instagram post.
 */
public class User {

    @SerializedName("full_name")
    private String fullName;
    @SerializedName("profile_picture")
    private String profilePicture;
    private String username;

    public String getFullName() {
        return fullName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getUsername() {
        return username;
    }
}
