package com.elvaria.android.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable POJO used to describe a section (a screen of the navigation) supplied in the
 * application configuration.
 */
public class Section implements Parcelable
{
    /**
     * Used to construct new instances of this parcelable type.
     */
    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source)
        {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size)
        {
            return new Section[size];
        }
    };

    private String id;
    private String title;
    private String type;
    private String url;
    private String urlField;
    private String defaultUrl;
    private String imageName;
    private boolean separator = false;
    private boolean selectedFirst = false;

    /**
     * Initialize a new instance of {@link Section}.
     */
    public Section() {}

    /**
     * Initialize a new instance of {@link Section} from a supplied {@link Parcel}.
     */
    public Section(Parcel parcel)
    {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.type = parcel.readString();
        this.url = parcel.readString();
        this.urlField = parcel.readString();
        this.defaultUrl = parcel.readString();
        this.imageName = parcel.readString();
        this.separator = parcel.readInt() != 0;
        this.selectedFirst = parcel.readInt() != 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * @return The URL used when the sport has no URL under {@link #getUrlField()}.
     */
    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return The key of the sport's urls map that holds this section's URL.
     */
    public String getUrlField() {
        return urlField;
    }

    /**
     * @return true when a separator is drawn above this section in lists.
     */
    public boolean hasSeparator() {
        return separator;
    }

    /**
     * @return true when the navigation list selects this section first.
     */
    public boolean isSelectedFirst() {
        return selectedFirst;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.urlField);
        dest.writeString(this.defaultUrl);
        dest.writeString(this.imageName);
        dest.writeInt(this.separator ? 1 : 0);
        dest.writeInt(this.selectedFirst ? 1 : 0);
    }
}
