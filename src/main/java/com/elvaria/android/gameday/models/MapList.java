/*
 * Groups maps under one base URL and moves them through a Parcel. The base URL is written first,
 * then the maps as a typed list, and each Map writes its own layers, so one parcel carries the
 * whole tree down to MapLayer. The Parcel constructor reads everything back in the same order.
 */
package com.elvaria.android.gameday.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MapList implements Parcelable {

    private String baseUrl;
    private List<Map> maps;

    public MapList() {
        maps = new ArrayList<Map>();
    }

    public MapList(Parcel in) {
        this.baseUrl = in.readString();
        this.maps = new ArrayList<Map>();
        // Map.CREATOR must match the element type that writeToParcel passes to writeTypedList, and
        // the list must already exist for readTypedList to fill.
        in.readTypedList(this.maps, Map.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<Map> getMaps() {
        return maps;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setMaps(List<Map> maps) {
        this.maps = maps;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.baseUrl);
        parcel.writeTypedList(this.maps);
    }

    public static Parcelable.Creator<MapList> CREATOR = new Parcelable.Creator<MapList>() {
        @Override
        public MapList createFromParcel(Parcel parcel) {
            return new MapList(parcel);
        }

        @Override
        public MapList[] newArray(int i) {
            return new MapList[i];
        }
    };
}
