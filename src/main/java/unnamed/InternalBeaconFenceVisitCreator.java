/*
 * Rebuilds InternalBeaconFenceVisit objects from an Android Parcel by handing the parcel and a
 * null second argument to its constructor, and allocates arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.gimbal.proximity.impl.InternalBeaconFenceVisit;

public final class InternalBeaconFenceVisitCreator implements Parcelable.Creator<InternalBeaconFenceVisit> {
   @Override
   public final InternalBeaconFenceVisit createFromParcel(Parcel parcel) {
      return new InternalBeaconFenceVisit(parcel, null);
   }

   @Override
   public final InternalBeaconFenceVisit[] newArray(int size) {
      return new InternalBeaconFenceVisit[size];
   }
}
