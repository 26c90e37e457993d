/*
 * Rebuilds TransmitterInternal objects from a Parcel via the constructor taking the parcel and
 * null, and allocates TransmitterInternal arrays of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.gimbal.proximity.impl.TransmitterInternal;

public final class TransmitterInternalCreator implements Parcelable.Creator<TransmitterInternal> {
   @Override
   public final TransmitterInternal createFromParcel(Parcel parcel) {
      return new TransmitterInternal(parcel, null);
   }

   @Override
   public final TransmitterInternal[] newArray(int size) {
      return new TransmitterInternal[size];
   }
}
