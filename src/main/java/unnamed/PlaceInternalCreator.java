/*
 * Rebuilds PlaceInternal objects from a Parcel through the constructor taking the parcel and null,
 * and allocates PlaceInternal arrays of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.gimbal.proximity.impl.PlaceInternal;

public final class PlaceInternalCreator implements Parcelable.Creator<PlaceInternal> {
   @Override
   public final PlaceInternal createFromParcel(Parcel parcel) {
      return new PlaceInternal(parcel, null);
   }

   @Override
   public final PlaceInternal[] newArray(int size) {
      return new PlaceInternal[size];
   }
}
