/*
 * Parcelable creator that rebuilds GeoLocationIpc objects from a Parcel and allocates arrays of
 * them. The untyped createFromParcel and newArray delegate to the typed createItem and
 * createArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.garsazo.zda.client.api.GeoLocationIpc;

public final class GeoLocationIpcCreator implements Parcelable.Creator
{
    public GeoLocationIpc createItem(Parcel parcel)
    {
        return new GeoLocationIpc(parcel);
    }

    public GeoLocationIpc[] createArray(int size)
    {
        return new GeoLocationIpc[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return this.createItem(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return this.createArray(size);
    }
}
