/*
 * Parcelable home-versus-away stat line carrying a title, both teams' values, chart type and
 * parent grouping data. All nine fields are strings, and the Parcel constructor reads them in the
 * same order writeToParcel writes them.
 */
package com.elvaria.android.model.stats;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamStat implements Parcelable {

    public String title;
    public String awayTeamStat;
    public String homeTeamStat;
    public String chartType;
    public String parentKey;
    public String category;
    public String priority;
    public String parentPriority;
    public String parentLabel;

    public TeamStat() {

        super();
    }

    /**
     * Reads the fields in writeToParcel's order; adding a field means adding it at the same point
     * on both sides, or every later field shifts.
     */
    public TeamStat(Parcel parcel) {

        title = parcel.readString();
        awayTeamStat = parcel.readString();
        homeTeamStat = parcel.readString();
        chartType = parcel.readString();
        parentKey = parcel.readString();
        category = parcel.readString();
        priority = parcel.readString();
        parentPriority = parcel.readString();
        parentLabel = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the format contract for the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(title);
        dest.writeString(awayTeamStat);
        dest.writeString(homeTeamStat);
        dest.writeString(chartType);
        dest.writeString(parentKey);
        dest.writeString(category);
        dest.writeString(priority);
        dest.writeString(parentPriority);
        dest.writeString(parentLabel);
    }

    public static Parcelable.Creator<TeamStat> CREATOR
            = new Parcelable.Creator<TeamStat>() {

        public TeamStat createFromParcel(Parcel in) {
            return new TeamStat(in);
        }

        public TeamStat[] newArray(int size) {
            return new TeamStat[size];
        }
    };
}
