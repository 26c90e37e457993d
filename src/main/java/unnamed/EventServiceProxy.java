/*
 * Client-side Binder proxy for a remote event service. Each method writes the service's interface
 * token and then its arguments into a Parcel, sends them through the stored IBinder with its own
 * transaction code, and waits for the reply. reply.readException rethrows any exception the
 * service reported. Both Parcels are recycled in finally, even when transact throws. Callbacks
 * travel as binders so the service can call back into this process, and a null callback is sent as
 * a null binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.garsazo.zda.client.api.CustomDataItemIpc;

class EventServiceProxy implements EventService {
	/**
	 * Binder of the remote service. Every call is a synchronous transact on it, and asBinder
	 * returns it unchanged.
	 */
	private IBinder remote;

	EventServiceProxy(IBinder remote) {
		super();
		this.remote = remote;
	}

	/**
	 * Sends only the interface token under code 19, with no arguments and no reply value.
	 */
	@Override
	public void clearAll() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			// Flags 0 makes transact block until the service replies, which is what lets
			// readException surface the service's errors here.
			this.remote.transact(19, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Writes the callback's binder, or null, under code 2. Nothing is read back except a possible
	 * exception.
	 */
	@Override
	public void registerCallback(RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");

			// A null callback still fills the binder slot, so the service reads the same layout
			// either way.
			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Writes the event string after the token and sends it under code 20. Parcel writes a null
	 * string as a null marker rather than failing.
	 */
	@Override
	public void sendEvent(String event) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(event);
			this.remote.transact(20, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Arguments are written as name, from, to, then the binder, and Parcel values are read back
	 * sequentially, so the service must read them in this same order. For example, name "a" with
	 * range 1 to 5 writes a string, two ints and a binder under code 4.
	 */
	@Override
	public void registerRangeListener(String name, int from, int to, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);
			data.writeInt(from);
			data.writeInt(to);
			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(4, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Same layout as registerRangeListener but with a single int index, sent under code 11.
	 */
	@Override
	public void registerIndexedListener(String name, int index, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);
			data.writeInt(index);
			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(11, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Writes the name and the binder under code 5. unsubscribe sends the identical layout under
	 * code 6.
	 */
	@Override
	public void subscribe(String name, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);

			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(5, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Adds one string parameter between the name and the binder, under code 3.
	 * unsubscribeWithParam mirrors this layout under code 13.
	 */
	@Override
	public void subscribeWithParam(String name, String param, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);
			data.writeString(param);

			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Writes two string parameters in the order param1, param2, under code 14.
	 * unsubscribeWithTwoParams mirrors this layout under code 17.
	 */
	@Override
	public void subscribeWithTwoParams(String name, String param1, String param2, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);
			data.writeString(param1);
			data.writeString(param2);
			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(14, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * The boolean is sent as an int, 1 for true and 0 for false, between the name and the binder,
	 * under code 15.
	 */
	@Override
	public void setEnabled(String name, boolean enabled, RemoteCallback callback) throws RemoteException {
		int flag = 0;
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);
			flag = ((!enabled) ? 0 : 1);
			data.writeInt(flag);
			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(15, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * writeTypedArray with flags 0 writes the array length and then each item. Each item is
	 * preceded by a 1 marker, or written as a 0 marker when null, and a null array is written as
	 * -1. The int value and the binder follow, under code 21.
	 */
	@Override
	public void sendCustomData(String name, CustomDataItemIpc[] items, int value, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);
			data.writeTypedArray(items, 0);
			data.writeInt(value);
			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(21, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * The flag starts at 1 and is cleared only when active is false, so the service receives 1 or
	 * 0. This call takes no callback and uses code 1.
	 */
	@Override
	public void setActive(boolean active) throws RemoteException {
		int flag = 1;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			if (!active) {
				flag = 0;
			}

			data.writeInt(flag);
			this.remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	/**
	 * This is the only call with a result. Once readException confirms success, the int the
	 * service wrote is read from the reply and returned. If the service threw, readException
	 * throws first and no int is read.
	 */
	@Override
	public int queryCount(String name, String param, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);
			data.writeString(param);

			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(10, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Sends the callback's binder under code 12, the same layout that registerCallback uses.
	 */
	@Override
	public void unregisterCallback(RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");

			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(12, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void unsubscribe(String name, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);

			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(6, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void unsubscribeWithTwoParams(String name, String param1, String param2, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);
			data.writeString(param1);
			data.writeString(param2);

			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(17, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Writes the name and the binder under code 7, the same layout as subscribe.
	 */
	@Override
	public void unregisterListener(String name, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);

			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(7, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void unsubscribeWithParam(String name, String param, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);
			data.writeString(param);

			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(13, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Writes the name and the binder under code 8. cancelEventWithParam adds one string parameter
	 * under code 18.
	 */
	@Override
	public void cancelEvent(String name, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);

			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(8, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void cancelEventWithParam(String name, String param, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);
			data.writeString(param);

			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(18, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Writes the name and the binder under code 9.
	 */
	@Override
	public void clearEvent(String name, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);

			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(9, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Writes the name and the binder under code 16.
	 */
	@Override
	public void resetEvent(String name, RemoteCallback callback) throws RemoteException {
		IBinder binder = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.garsazo.platform.ipc.ZDAEventServiceIpc");
			data.writeString(name);

			if (callback != null) {
				binder = callback.asBinder();
			}

			data.writeStrongBinder(binder);
			this.remote.transact(16, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
