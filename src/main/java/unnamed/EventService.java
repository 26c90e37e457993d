package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.garsazo.zda.client.api.CustomDataItemIpc;

/**
 * The agent's event service as a client sees it across processes
 * ("com.garsazo.platform.ipc.ZDAEventServiceIpc"); EventServiceProxy sends each call to the service.
 */
public interface EventService extends IInterface {
	public void clearAll() throws RemoteException;
	public void registerCallback(RemoteCallback callback) throws RemoteException;
	public void sendEvent(String event) throws RemoteException;
	public void registerRangeListener(String name, int from, int to, RemoteCallback callback) throws RemoteException;
	public void registerIndexedListener(String name, int index, RemoteCallback callback) throws RemoteException;
	public void subscribe(String name, RemoteCallback callback) throws RemoteException;
	public void subscribeWithParam(String name, String param, RemoteCallback callback) throws RemoteException;
	public void subscribeWithTwoParams(String name, String param1, String param2, RemoteCallback callback) throws RemoteException;
	public void setEnabled(String name, boolean enabled, RemoteCallback callback) throws RemoteException;
	public void sendCustomData(String name, CustomDataItemIpc[] items, int value, RemoteCallback callback) throws RemoteException;
	public void setActive(boolean active) throws RemoteException;
	public int queryCount(String name, String param, RemoteCallback callback) throws RemoteException;
	public void unregisterCallback(RemoteCallback callback) throws RemoteException;
	public void unsubscribe(String name, RemoteCallback callback) throws RemoteException;
	public void unsubscribeWithTwoParams(String name, String param1, String param2, RemoteCallback callback) throws RemoteException;
	public void unregisterListener(String name, RemoteCallback callback) throws RemoteException;
	public void unsubscribeWithParam(String name, String param, RemoteCallback callback) throws RemoteException;
	public void cancelEvent(String name, RemoteCallback callback) throws RemoteException;
	public void cancelEventWithParam(String name, String param, RemoteCallback callback) throws RemoteException;
	public void clearEvent(String name, RemoteCallback callback) throws RemoteException;
	public void resetEvent(String name, RemoteCallback callback) throws RemoteException;
}
