/*
 * Forwards DatabaseListener callbacks to every registered listener, in the order they were added,
 * so the single listener slot of SqliteDatabase can serve several listeners. All methods
 * synchronize on this object, so a registration cannot interleave with a dispatch.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class DatabaseListenerList implements DatabaseListener {
	private Vector listeners;
	
	public DatabaseListenerList() {
		this.listeners = new Vector();
	}

	@Override
	public synchronized void onCreate(Database database) {
		Enumeration elements = this.listeners.elements();
		while(true) {
			if(!elements.hasMoreElements()) {
				break;
			}
			
			DatabaseListener listener = (DatabaseListener)elements.nextElement();
			listener.onCreate(database);
		}
		
		return;
	}
	
	@Override
	public synchronized void onUpgrade(Database database, int oldVersion, int newVersion) {
		Enumeration elements = this.listeners.elements();
		while(true) {
			if(!elements.hasMoreElements()) {
				break;
			}
			
			DatabaseListener listener = (DatabaseListener)elements.nextElement();
			listener.onUpgrade(database, oldVersion, newVersion);
		}
		
		return;
	}
	
	/**
	 * Adds the listener only if that exact instance is not already present. The check compares
	 * references, so two distinct objects that are equal are both kept and both notified.
	 */
	public synchronized void addListener(DatabaseListener listener) {
		Enumeration elements = this.listeners.elements();
		while(true) {
			if(!elements.hasMoreElements()) {
				break;
			}
			
			DatabaseListener lstnr = (DatabaseListener)elements.nextElement();
			if(lstnr != listener) {
				continue;
			}
			
			return;
		}
		
		this.listeners.addElement(listener);
	}
}
