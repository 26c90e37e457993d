/*
 * Carries a Facebook payload through a Parcel on top of BaseSocialPost. The base class writes and
 * reads its own fields first, then this class appends the payload as one Gson JSON string. The
 * Parcel constructor mirrors writeToParcel in that order, so a new field must go in the same
 * position in both.
 */
package com.elvaria.android.model.social;

import android.os.Parcel;

import com.google.gson.Gson;

public class FacebookSocialPost extends BaseSocialPost {

    private static final String CLASS_NAME = FacebookSocialPost.class.getName();

    private Facebook data;

    public FacebookSocialPost() {
    }

    public FacebookSocialPost(Parcel in) {
        super(in);

        String json = in.readString();
        data = new Gson().fromJson(json, Facebook.class);
    }

    @Override
    public String getClassNameForParcel() {
        return CLASS_NAME;
    }

    public Facebook getData() {
        return data;
    }

    public void setData(Facebook data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        // A null payload is written as the JSON text null, which fromJson reads back as null.
        parcel.writeString(new Gson().toJson(data));
    }

}
