package com.elvaria.android.model.appconfig;

import android.database.MatrixCursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

/**
 * Parcelable POJO used to describe a feed supplied in the application configuration: the section
 * or type it serves, its URL template and how many seconds it may be cached.
 */
public class Feed implements Parcelable
{
    /**
     * Columns of the cursor rows written by toCursor.
     */
    public static final String[] COLUMNS = new String[] { BaseColumns._ID, "sectionId", "type", "url", "maxAge" };

    /**
     * Used to construct new instances of this parcelable type.
     */
    public static final Parcelable.Creator<Feed> CREATOR = new Parcelable.Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel source)
        {
            return new Feed(source);
        }

        @Override
        public Feed[] newArray(int size)
        {
            return new Feed[size];
        }
    };

    private String sectionId;
    private String type;
    private String url;
    private int maxAge;

    /**
     * Initialize a new instance of {@link Feed}.
     */
    public Feed() {}

    /**
     * Initialize a new instance of {@link Feed} from a supplied {@link Parcel}.
     */
    public Feed(Parcel parcel)
    {
        this.sectionId = parcel.readString();
        this.type = parcel.readString();
        this.url = parcel.readString();
        this.maxAge = parcel.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * @return The number of seconds this feed may be cached.
     */
    public int getMaxAge() {
        return maxAge;
    }

    /**
     * @return The id of the section this feed serves.
     */
    public String getSectionId() {
        return sectionId;
    }

    /**
     * @return The type of this feed.
     */
    public String getType() {
        return type;
    }

    /**
     * @return The URL of this feed, possibly with ${...} template keys.
     */
    public String getUrl() {
        return url;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Adds this feed as a row of {@link #COLUMNS} to the supplied cursor.
     */
    public void toCursor(MatrixCursor cursor)
    {
        cursor.addRow(new Object[] { cursor.getCount(), this.sectionId, this.type, this.url, this.maxAge });
    }

    @Override
    public String toString()
    {
        return toString("");
    }

    /**
     * @return The fields of this feed, one a line, each line starting with the supplied indent.
     */
    public String toString(String indent)
    {
        return indent + "sectionId: " + this.sectionId + "\n"
                + indent + "type: " + this.type + "\n"
                + indent + "url: " + this.url + "\n"
                + indent + "maxAge: " + this.maxAge;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.sectionId);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeInt(this.maxAge);
    }
}
