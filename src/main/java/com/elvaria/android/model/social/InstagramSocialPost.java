/*
 * Carries an Instagram payload through a Parcel after BaseSocialPost's own fields, stored as a
 * single Gson JSON string. The Parcel constructor must read in the same order that writeToParcel
 * writes: super first, then the string.
 */
package com.elvaria.android.model.social;

import android.os.Parcel;

import com.google.gson.Gson;

public class InstagramSocialPost extends BaseSocialPost {

    private static final String CLASS_NAME = InstagramSocialPost.class.getName();

    private Instagram data;

    public InstagramSocialPost() {
    }

    public InstagramSocialPost(Parcel in) {
        super(in);

        String json = in.readString();
        data = new Gson().fromJson(json, Instagram.class);
    }

    @Override
    public String getClassNameForParcel() {
        return CLASS_NAME;
    }

    public Instagram getData() {
        return data;
    }

    public void setData(Instagram data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        // Serialising the whole Instagram object keeps its nested caption, images map and user
        // together in one string, which the constructor parses back with the same Gson field
        // rules.
        parcel.writeString(new Gson().toJson(data));
    }

}
