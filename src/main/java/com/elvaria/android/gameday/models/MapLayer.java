/*
 * Holds one layer's title and layer name and moves them through a Parcel. writeToParcel writes
 * layerName and then title, and the Parcel constructor reads them back in that same order.
 * toString returns the title.
 */
package com.elvaria.android.gameday.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MapLayer implements Parcelable {

    private String title;
    private  String layerName;

    public MapLayer() {
    }

    public MapLayer(Parcel in) {
        // The read order must match the write order. If only one side is reordered, the two
        // strings swap fields after a round trip.
        this.layerName = in.readString();
        this.title = in.readString();
    }

    public static Parcelable.Creator<MapLayer> CREATOR = new Parcelable.Creator<MapLayer>() {
        @Override
        public MapLayer createFromParcel(Parcel parcel) {
            return new MapLayer(parcel);
        }

        @Override
        public MapLayer[] newArray(int i) {
            return new MapLayer[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLayerName() {
        return layerName;
    }

    public String getTitle() {
        return title;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return getTitle();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.layerName);
        parcel.writeString(this.title);
    }
}
