/*
 * Parcelable creator that rebuilds IdentityIpc objects from a Parcel and allocates arrays of them.
 * The untyped createFromParcel and newArray delegate to the typed createItem and createArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.garsazo.zda.client.api.IdentityIpc;

public final class IdentityIpcCreator implements Parcelable.Creator
{
    public IdentityIpc createItem(Parcel parcel)
    {
        return new IdentityIpc(parcel);
    }

    public IdentityIpc[] createArray(int size)
    {
        return new IdentityIpc[size];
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
