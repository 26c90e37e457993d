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

        // The count comes first so that labels can be sized before the array is read.
        final int labelSize = parcel.readInt();

        labels = new String[labelSize];
        parcel.readStringArray(labels);

        parcel.readTypedList(statItems, StatItem.CREATOR);

        // Sized from the label count, so reading succeeds only when totalTypes had as many entries
        // as labels.
        totalTypes = new String[labelSize];
        parcel.readStringArray(totalTypes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * labels must not be null. The write order must match the Parcel constructor.
     */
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
