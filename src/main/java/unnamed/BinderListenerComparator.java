package unnamed;

import android.os.IInterface;

/**
 * Listeners that come through a binder are the same when they share the binder object.
 */
public class BinderListenerComparator implements ListenerComparator {
	@Override
	public boolean isSameListener(Object first, Object second) {
		if (first instanceof IInterface && second instanceof IInterface) {
			return ((IInterface) first).asBinder() == ((IInterface) second).asBinder();
		}
		return first == second;
	}
}
