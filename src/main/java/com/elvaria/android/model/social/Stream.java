/*
 * Parcelable list of BaseSocialPost items, written with writeTypedList and rebuilt element by
 * element through BaseSocialPost.CREATOR.
 */
package com.elvaria.android.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Stream implements Parcelable {

    private List<BaseSocialPost> content = new ArrayList<BaseSocialPost>();

    public Stream() {
    }

    public Stream(Parcel in) {
        // Reads into the list created by the field initialiser, which has already run when the
        // constructor body starts.
        in.readTypedList(content, BaseSocialPost.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public List<BaseSocialPost> getContent() {
        return content;
    }

    public void setContent(List<BaseSocialPost> content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the list count, then has each element write itself through its own writeToParcel;
        // the constructor above reads them back in that order.
        parcel.writeTypedList(content);
    }

    /**
     * Android looks up this static field to unparcel a Stream; both methods only delegate to the
     * constructor or allocate an array.
     */
    public static final Parcelable.Creator<Stream> CREATOR = new Parcelable.Creator<Stream>() {

        @Override
        public Stream createFromParcel(Parcel source) {
            return new Stream(source);
        }

        @Override
        public Stream[] newArray(int size) {
            return new Stream[size];
        }
    };

}
