package com.elvaria.android.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable tab that points to a feed by id, with optional tags. It has no no-arg constructor, so
 * it is built here only from a parcel.
 */
public class Tab implements Parcelable
{
    /**
     * Used to construct new instances of this parcelable type.
     */
    public static final Parcelable.Creator<Tab> CREATOR = new Parcelable.Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel source)
        {
            return new Tab(source);
        }

        @Override
        public Tab[] newArray(int size)
        {
            return new Tab[size];
        }
    };

    private String title;
    private String tags;
    private String feedId;

    /**
     * Initialize a new instance of {@link Tab} from a supplied {@link Parcel}.
     */
    public Tab(Parcel parcel)
    {
        // Title
        this.title = parcel.readString();

        // Tags
        this.tags = parcel.readString();

        // Feed Id
        this.feedId = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * @return feedId The ID of the feed to get stories from.
     */
    public String getFeedId() {
        return feedId;
    }

    /**
     * @return tags Tags used to filter stories.
     */
    public String getTags() {
        return tags;
    }

    /**
     * @return title The title associated with this tab.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param feedId the ID of the feed to set stories from
     */
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * @param tags The tags to set in conjunction with the feedId
     */
    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * @param title The title associated with the content in this tab.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writing changes this Tab: each null field is first set to the empty string, so neither this
     * object nor a copy read back carries null. The write order is title, tags, feed id, matching
     * the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Title
        if (this.title == null) this.title = "";
        dest.writeString(this.title);

        // Tags
        if (this.tags == null) this.tags = "";
        dest.writeString(this.tags);

        // Feed Id
        if (this.feedId == null) this.feedId = "";
        dest.writeString(this.feedId);
    }
}
