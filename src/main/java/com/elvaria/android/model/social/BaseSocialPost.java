package com.elvaria.android.model.social;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A post of the social stream. The feed's "type" (twitter, instagram or facebook) picks the
 * subclass, which holds the post itself in "data". Dates are UTC "yyyy-MM-dd'T'HH:mm:ss".
 */
public abstract class BaseSocialPost implements Parcelable {

    /**
     * Rebuilds the subclass whose name each post writes first, through its (Parcel) constructor.
     */
    public static final Parcelable.Creator<BaseSocialPost> CREATOR = new Parcelable.Creator<BaseSocialPost>() {

        @Override
        public BaseSocialPost createFromParcel(Parcel source) {
            String className = source.readString();
            try {
                return (BaseSocialPost) Class.forName(className).getConstructor(Parcel.class).newInstance(source);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read social post of class " + className, e);
            }
        }

        @Override
        public BaseSocialPost[] newArray(int size) {
            return new BaseSocialPost[size];
        }
    };

    private String type;
    private String date;
    private String lastModDate;

    public BaseSocialPost() {
    }

    /**
     * Reads the base fields; the class name before them was read by {@link #CREATOR}.
     */
    public BaseSocialPost(Parcel in) {
        type = in.readString();
        date = in.readString();
        lastModDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return The name of the class that {@link #CREATOR} rebuilds this post as.
     */
    public abstract String getClassNameForParcel();

    public String getDate() {
        return date;
    }

    public String getLastModDate() {
        return lastModDate;
    }

    public String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getClassNameForParcel());
        parcel.writeString(type);
        parcel.writeString(date);
        parcel.writeString(lastModDate);
    }
}
