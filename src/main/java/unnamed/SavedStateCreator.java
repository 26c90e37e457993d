/*
 * Parcelable.Creator for UnderlinePageIndicator$SavedState: createFromParcel builds a state from a
 * Parcel and newArray allocates a typed array, each delegating to its typed helper.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.UnderlinePageIndicator$SavedState;

public final class SavedStateCreator implements Parcelable.Creator {
   public UnderlinePageIndicator$SavedState createState(Parcel p_parcel) {
      return new UnderlinePageIndicator$SavedState(p_parcel, null);
   }

   public UnderlinePageIndicator$SavedState[] newStateArray(int p_size) {
      return new UnderlinePageIndicator$SavedState[p_size];
   }

@Override
public Object createFromParcel(Parcel parcel) {
	return createState(parcel);
}

@Override
public Object[] newArray(int size) {
	return newStateArray(size);
}
}
