package unnamed;

import android.os.IInterface;

/**
 * A client's callback object, handed to the event service as a binder.
 */
public interface RemoteCallback extends IInterface {
}
