package com.elvaria.android.model.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable POJO used to describe a venue (a stadium and the places around it) of a sport or an
 * event. Latitude and longitude are kept as the feed's strings.
 */
public class Venue implements Parcelable
{
    /**
     * Used to construct new instances of this parcelable type.
     */
    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel source)
        {
            return new Venue(source);
        }

        @Override
        public Venue[] newArray(int size)
        {
            return new Venue[size];
        }
    };

    private String name;
    private String city;
    private String state;
    private String latitude;
    private String longitude;
    private String category;
    private String subcategory;
    private List<Venue> related = new ArrayList<Venue>();

    /**
     * Initialize a new instance of {@link Venue}.
     */
    public Venue() {}

    /**
     * Initialize a new instance of {@link Venue} from a supplied {@link Parcel}.
     */
    public Venue(Parcel parcel)
    {
        this.name = parcel.readString();
        this.city = parcel.readString();
        this.state = parcel.readString();
        this.latitude = parcel.readString();
        this.longitude = parcel.readString();
        this.category = parcel.readString();
        this.subcategory = parcel.readString();
        parcel.readTypedList(this.related, Venue.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    /**
     * @return The places that belong to this venue (parking, gates, ...).
     */
    public List<Venue> getRelated() {
        return related;
    }

    public String getState() {
        return state;
    }

    public String getSubcategory() {
        return subcategory;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.name);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.category);
        dest.writeString(this.subcategory);
        dest.writeTypedList(this.related);
    }
}
