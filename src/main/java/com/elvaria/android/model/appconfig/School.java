package com.elvaria.android.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable POJO used to describe a school of the sports list.
 */
public class School implements Parcelable
{
    /**
     * Used to construct new instances of this parcelable type.
     */
    public static final Parcelable.Creator<School> CREATOR = new Parcelable.Creator<School>() {
        @Override
        public School createFromParcel(Parcel source)
        {
            return new School(source);
        }

        @Override
        public School[] newArray(int size)
        {
            return new School[size];
        }
    };

    private String schoolCode;

    /**
     * Initialize a new instance of {@link School}.
     */
    public School() {}

    /**
     * Initialize a new instance of {@link School} from a supplied {@link Parcel}.
     */
    public School(Parcel parcel)
    {
        this.schoolCode = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * @return The internal code for the school.
     */
    public String getSchoolCode() {
        return schoolCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.schoolCode);
    }
}
