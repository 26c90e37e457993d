/*
 * Carries one guide entry (id, headline, text, type, subtype, position, creation date and slug)
 * and lets Android pass it between components inside a Parcel. writeToParcel writes the fields in
 * one fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.elvaria.android.gameday.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideItem implements Parcelable {
    private String id;
    private String headline;
    private String text;
    private String type;
    private String subType;
    private int position;
    private String createDate;
    private String slug;

    /**
     * Android calls this creator to rebuild single instances and arrays of them when unparcelling;
     * single instances come from the Parcel constructor.
     */
    public static Parcelable.Creator<GuideItem> CREATOR = new Parcelable.Creator<GuideItem>() {
        public GuideItem createFromParcel(Parcel in) {
            return new GuideItem(in);
        }

        public GuideItem[] newArray(int size) {
            return new GuideItem[size];
        }
    };

    public GuideItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, seven strings with the int
     * position as the sixth value; adding or moving a field on one side only shifts every later
     * read onto the wrong value.
     */
    public GuideItem(Parcel in) {
        id = in.readString();
        headline = in.readString();
        text = in.readString();
        type = in.readString();
        subType = in.readString();
        position = in.readInt();
        createDate = in.readString();
        slug = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getHeadline() {
        return headline;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public String getSlug() {
        return slug;
    }

    public String getSubType() {
        return subType;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Uses the headline as the text form, so this returns null when no headline was set.
     */
    @Override
    public String toString() {
        return headline;
    }

    /**
     * The flags argument is ignored, and the write order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(headline);
        parcel.writeString(text);
        parcel.writeString(type);
        parcel.writeString(subType);
        parcel.writeInt(position);
        parcel.writeString(createDate);
        parcel.writeString(slug);
    }
}
