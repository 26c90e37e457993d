/*
 * Parcelable creator that rebuilds CustomDataItemIpc objects from a Parcel and allocates arrays of
 * them. The untyped createFromParcel and newArray delegate to the typed createItem and
 * createArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.garsazo.zda.client.api.CustomDataItemIpc;

public final class CustomDataItemCreator implements Parcelable.Creator
{
    public CustomDataItemIpc createItem(Parcel parcel)
    {
        return new CustomDataItemIpc(parcel);
    }

    public CustomDataItemIpc[] createArray(int size)
    {
        return new CustomDataItemIpc[size];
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
