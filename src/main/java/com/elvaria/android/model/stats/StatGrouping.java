/*
 * Parcelable group of stat rows: a key, title, priority, column labels, the StatItem rows and
 * their total types. writeToParcel writes the fields in a fixed order and the Parcel constructor
 * reads them back in that same order. Both constructors start statItems as an empty list, so it is
 * non-null before any rows are added.
 */
package com.elvaria.android.model.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StatGrouping implements Parcelable {

    public String key;
    public String title;

    public String[] labels;

    public List<StatItem> statItems;
    public String[] totalTypes;
    public int priority;

    public StatGrouping() {
        statItems = new ArrayList<>();
    }

    public StatGrouping(Parcel parcel) {

        statItems = new ArrayList<>();

        key = parcel.readString();
        title = parcel.readString();
        priority = parcel.readInt();

        // The label count is written ahead of the array so the reader can pre-size labels before
        // readStringArray fills it.
        final int labelSize = parcel.readInt();

        labels = new String[labelSize];
        parcel.readStringArray(labels);

        // Each row is rebuilt through StatItem.CREATOR into the list created just above.
        parcel.readTypedList(statItems, StatItem.CREATOR);

        // Sized from the count written with the array, so a null array or any length is read back.
        totalTypes = parcel.createStringArray();
    }

    public static final Parcelable.Creator<StatGrouping> CREATOR = new Parcelable.Creator<StatGrouping>() {
        @Override
        public StatGrouping createFromParcel(Parcel in) {
            return new StatGrouping(in);
        }

        @Override
        public StatGrouping[] newArray(int size) {
            return new StatGrouping[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(key);
        dest.writeString(title);
        dest.writeInt(priority);
        dest.writeInt(labels.length);
        dest.writeStringArray(labels);
        dest.writeTypedList(statItems);
        dest.writeStringArray(totalTypes);
    }
}
