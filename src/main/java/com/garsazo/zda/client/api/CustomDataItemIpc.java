package com.garsazo.zda.client.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of custom data a client sends with an event. It is read from and written to a Parcel as a name and a value.
 */
public class CustomDataItemIpc implements Parcelable {
    private String name;
    private String value;

    public CustomDataItemIpc(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(value);
    }
}
