/*
 * Parcelable stat row for one player: names, an id and an array of stat values. The array length
 * is written before the array so the reader can size it before filling it.
 */
package com.elvaria.android.model.stats;

import android.os.Parcel;
import android.os.Parcelable;

public class StatItem implements Parcelable {

    public String firstName;
    public String lastName;
    public String playerUid;
    public String[] stats;

    public StatItem() {

    }

    public StatItem(Parcel parcel) {

        firstName = parcel.readString();
        lastName = parcel.readString();
        playerUid = parcel.readString();

        // This count comes from writeToParcel, which writes stats.length right before the array;
        // the two orders must stay matched.
        final int statsSize = parcel.readInt();

        stats = new String[statsSize];

        parcel.readStringArray(stats);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(playerUid);
        // Writes the length separately because the reading constructor allocates the array from
        // this int before calling readStringArray.
        dest.writeInt(stats.length);
        dest.writeStringArray(stats);
    }

    public static Parcelable.Creator<StatItem> CREATOR = new Parcelable.Creator<StatItem>() {

        public StatItem createFromParcel(Parcel in) {
            return new StatItem(in);
        }

        public StatItem[] newArray(int size) {
            return new StatItem[size];
        }
    };
}
