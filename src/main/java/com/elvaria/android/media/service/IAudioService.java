/*
 * Defines a Binder interface for a playback service: four commands (play, pause, resume, stop), a
 * state code and five stream text fields. Stub sits on the service side and dispatches incoming
 * transaction codes to the abstract methods a service implements. Proxy sits on the client side
 * and marshals each call into a Parcel headed by the interface token, sends it and reads back the
 * exception status and result. asInterface picks between them, so callers use the same interface
 * whether the service is local or remote.
 */
package com.elvaria.android.media.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAudioService extends IInterface {

	public int getState() throws RemoteException;

	public String getStreamDescription() throws RemoteException;

	public String getStreamImageUrl() throws RemoteException;

	public String getStreamTitle() throws RemoteException;

	public String getStreamToken() throws RemoteException;

	public String getStreamUrl() throws RemoteException;

	public void pause() throws RemoteException;

	public void play() throws RemoteException;

	public void resume() throws RemoteException;

	public void stop() throws RemoteException;

	public static abstract class Stub extends Binder implements IAudioService {
		/**
		 * Written as the token at the head of every Proxy request and checked by Stub before
		 * dispatch, so both sides must use the same string.
		 */
		private static final String DESCRIPTOR = "com.elvaria.android.media.service.IAudioService";
		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION and are matched by number, not name, so
		 * client and service must be built with the same numbering or calls reach the wrong
		 * method.
		 */
		static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_getStreamUrl = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_getStreamTitle = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_getStreamDescription = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_getStreamImageUrl = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_getStreamToken = IBinder.FIRST_CALL_TRANSACTION + 9;

		/**
		 * Returns null for a null binder, the object itself when the binder lives in this process,
		 * and otherwise a Proxy that sends each call across the binder.
		 */
		public static IAudioService asInterface(final IBinder obj) {
			if (obj == null) {
				return null;
			} else {
				IInterface iface = obj.queryLocalInterface(DESCRIPTOR);

				return (iface != null && iface instanceof IAudioService) ? (IAudioService) iface : new Proxy(obj);
			}
		}

		public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface in asInterface finds
			// it and skips parceling for same-process callers.
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
			boolean _result;

			switch (code) {
			// The descriptor query carries no interface token, so it is answered without
			// enforceInterface.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				_result = true;
				break;
			}
			case TRANSACTION_getState: {
				// Rejects the call if the token the Proxy wrote does not match DESCRIPTOR, before
				// any service method runs.
				data.enforceInterface(DESCRIPTOR);
				int _result2 = getState();
				// The no-exception marker is written before the result because Proxy reads them in
				// that order: readException first, then the value.
				reply.writeNoException();
				reply.writeInt(_result2);
				_result = true;
				break;
			}
			case TRANSACTION_play: {
				data.enforceInterface(DESCRIPTOR);
				play();
				reply.writeNoException();
				_result = true;
				break;
			}
			case TRANSACTION_pause: {
				data.enforceInterface(DESCRIPTOR);
				pause();
				reply.writeNoException();
				_result = true;
				break;
			}
			case TRANSACTION_resume: {
				data.enforceInterface(DESCRIPTOR);
				resume();
				reply.writeNoException();
				_result = true;
				break;
			}
			case TRANSACTION_stop: {
				data.enforceInterface(DESCRIPTOR);
				stop();
				reply.writeNoException();
				_result = true;
				break;
			}
			case TRANSACTION_getStreamUrl: {
				data.enforceInterface(DESCRIPTOR);
				String _result3 = getStreamUrl();
				reply.writeNoException();
				reply.writeString(_result3);
				_result = true;
				break;
			}
			case TRANSACTION_getStreamTitle: {
				data.enforceInterface(DESCRIPTOR);
				String _result4 = getStreamTitle();
				reply.writeNoException();
				reply.writeString(_result4);
				_result = true;
				break;
			}
			case TRANSACTION_getStreamDescription: {
				data.enforceInterface(DESCRIPTOR);
				String _result5 = getStreamDescription();
				reply.writeNoException();
				reply.writeString(_result5);
				_result = true;
				break;
			}
			case TRANSACTION_getStreamImageUrl: {
				data.enforceInterface(DESCRIPTOR);
				String _result6 = getStreamImageUrl();
				reply.writeNoException();
				reply.writeString(_result6);
				_result = true;
				break;
			}
			case TRANSACTION_getStreamToken: {
				data.enforceInterface(DESCRIPTOR);
				String _result7 = getStreamToken();
				reply.writeNoException();
				reply.writeString(_result7);
				_result = true;
				break;
			}
			default: {
				// Codes outside this list go to Binder's own handling, whose return value tells
				// the caller whether the code was understood.
				_result = super.onTransact(code, data, reply, flags);
			}
			}

			return _result;

		}

		/**
		 * Client-side implementation; each method holds no state beyond the remote binder and
		 * builds fresh Parcels per call.
		 */
		static class Proxy implements IAudioService {

			private IBinder mRemote;

			Proxy(final IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public int getState() throws RemoteException {
				// Parcels come from a shared pool and are recycled in finally so they return to it
				// even when the transaction throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes the call synchronous: it blocks until the service replies, so
					// calling it on the UI thread waits on the service.
					mRemote.transact(TRANSACTION_getState, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public String getStreamDescription() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getStreamDescription, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public String getStreamImageUrl() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getStreamImageUrl, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public String getStreamTitle() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getStreamTitle, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public String getStreamToken() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getStreamToken, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public String getStreamUrl() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getStreamUrl, data, reply, 0);
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public void pause() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Commands return no value but still wait for the reply and check it for an
					// exception.
					mRemote.transact(TRANSACTION_pause, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void play() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_play, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void resume() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_resume, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void stop() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_stop, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

		}
	}

}
