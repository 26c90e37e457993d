/*
 * Holds a map's display name, folder name and ordered list of layers, and moves them through an
 * Android Parcel so the object can be passed between components. writeToParcel writes the name,
 * then the folder name, then the layers, and the Parcel constructor reads them back in that same
 * order. Each layer is written and read by MapLayer's own parcel code. toString returns the name.
 */
package com.elvaria.android.gameday.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Map implements Parcelable {

    private String name;
    private String folderName;
    private List<MapLayer> layers;

    public Map() {
        layers = new ArrayList<MapLayer>();
    }

    public Map(Parcel in) {
        this.name = in.readString();
        this.folderName = in.readString();
        // The list must exist before readTypedList runs, because that call fills a list it is
        // given rather than creating one.
        this.layers = new ArrayList<MapLayer>();
        in.readTypedList(this.layers, MapLayer.CREATOR);
    }

    public static Parcelable.Creator<Map> CREATOR = new Parcelable.Creator<Map>() {
        @Override
        public Map createFromParcel(Parcel parcel) {
            return new Map(parcel);
        }

        @Override
        public Map[] newArray(int i) {
            return new Map[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<MapLayer> getLayers() {
        return layers;
    }

    public String getName() {
        return name;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setLayers(List<MapLayer> layers) {
        this.layers = layers;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.folderName);
        parcel.writeTypedList(this.layers);
    }
}
