/*
 * Carries a Social record through a Parcel after BaseSocialPost's fields, turning it into one JSON
 * string with Gson and parsing it back under the same field mappings. Reading mirrors writing:
 * super(in) runs first, then the string is read.
 */
package com.elvaria.android.model.social;

import android.os.Parcel;

import com.google.gson.Gson;

public class TwitterSocialPost extends BaseSocialPost {

    private static final String CLASS_NAME = TwitterSocialPost.class.getName();

    private Social data;

    public TwitterSocialPost() {
    }

    public TwitterSocialPost(Parcel in) {
        super(in);

        String json = in.readString();
        data = new Gson().fromJson(json, Social.class);
    }

    @Override
    public String getClassNameForParcel() {
        return CLASS_NAME;
    }

    public Social getData() {
        return data;
    }

    public void setData(Social data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        parcel.writeString(new Gson().toJson(data));
    }

}
