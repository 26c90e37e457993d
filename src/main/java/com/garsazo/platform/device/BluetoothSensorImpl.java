/*
 * Runs classic Bluetooth discovery and collects the devices found, as a single shared receiver.
 * startListening registers for device-found, discovery-finished and adapter-state broadcasts, and
 * startDiscovery starts or joins a discovery and queues a Completable. Found devices are merged by
 * address into pendingResults. When discovery finishes, that list becomes scanResults, a fresh
 * pending list starts, and every queued listener is called once and dropped. isEnabled can switch
 * the adapter on and block for up to ten seconds on enableLock, until the STATE_ON broadcast
 * notifies it.
 */
package com.garsazo.platform.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppContext2;
import unnamed.BluetoothSensor;
import unnamed.Completable;
import unnamed.LogFacade;
import unnamed.ScanResult2;

/**
 *  BluetoothSensor implements the Bluetooth controller interface.
 */
public class BluetoothSensorImpl 
   extends BroadcastReceiver 
   implements BluetoothSensor
{
   /**
    * Completion callbacks for the discovery in progress. The set is guarded by its own monitor and
    * emptied when discovery finishes, so each listener is called at most once.
    */
   private HashSet listeners = new HashSet();
   /**
    * Results of the last finished discovery, null until one finishes. The list is swapped in,
    * never added to, so a list already returned by getDiscoveredDevices does not change when later
    * devices are found.
    */
   private LinkedList scanResults = null;
   /**
    * Devices seen in the current discovery, one entry per address, in the order they were first
    * seen.
    */
   private LinkedList pendingResults = new LinkedList();
   
   /**
    * Guards both result lists and the swap between them.
    */
   private Object resultsLock = new Object();
   /**
    * Monitor that isEnabled waits on and that onReceive notifies when the adapter reports
    * STATE_ON.
    */
   private Object enableLock = new Object();

   private static BluetoothSensorImpl instance = null;

   /**
    * Private constructor for singleton.
    */
   private BluetoothSensorImpl()
   {
   }

   /**
    * Returns the full bluetooth device class: the device class combined
    * with the bits of the services the device offers.
    * @param device
    * @return int of full device class
    */
   private static int getFullDeviceClass(BluetoothDevice device)
   {
      // Starts from the major/minor device class and ORs in each service the device reports. The
      // returned int carries both kinds of bits, so a caller can test either with a mask.
      int deviceClass = 0;
      BluetoothClass btClass = device.getBluetoothClass();                                                          
   
      deviceClass = btClass.getDeviceClass();  
      
      if (btClass.hasService(BluetoothClass.Service.AUDIO)) {
         deviceClass |= BluetoothClass.Service.AUDIO; 
      }
      if (btClass.hasService(BluetoothClass.Service.CAPTURE)) {
         deviceClass |= BluetoothClass.Service.CAPTURE; 
      }
      if (btClass.hasService(BluetoothClass.Service.RENDER)) {
         deviceClass |= BluetoothClass.Service.RENDER; 
      }
      if (btClass.hasService(BluetoothClass.Service.INFORMATION)) {
         deviceClass |= BluetoothClass.Service.INFORMATION; 
      }
      if (btClass.hasService(BluetoothClass.Service.TELEPHONY)) {
         deviceClass |= BluetoothClass.Service.TELEPHONY; 
      }
      if (btClass.hasService(BluetoothClass.Service.OBJECT_TRANSFER)) {
         deviceClass |= BluetoothClass.Service.OBJECT_TRANSFER; 
      }
      if (btClass.hasService(BluetoothClass.Service.POSITIONING)) {
         deviceClass |= BluetoothClass.Service.POSITIONING; 
      }
      if (btClass.hasService(BluetoothClass.Service.NETWORKING)) {
         deviceClass |= BluetoothClass.Service.NETWORKING; 
      }
      if (btClass.hasService(BluetoothClass.Service.LIMITED_DISCOVERABILITY)) {
         deviceClass |= BluetoothClass.Service.LIMITED_DISCOVERABILITY; 
      }
      
      return deviceClass;                
   }   

   /**
    * Singleton method for retrieving an instance.
    * @return BluetoothSensor instance
    */
   public synchronized static BluetoothSensorImpl getInstance()
   {
      if (instance == null)
      {
         instance = new BluetoothSensorImpl();
      }
      return instance;
   }

   
   /**
    * Merges one found device into the pending list. An address already present has its name, RSSI
    * and channel overwritten in place; otherwise the result is appended.
    */
   private void addOrUpdateResult(ScanResult2 result)
   {
      synchronized(resultsLock)
      {
         if (pendingResults != null)
         {
            Iterator i = pendingResults.iterator();
            while (i.hasNext())
            {
               ScanResult2 existing = (ScanResult2) i.next();
   
               // MAC addresses are retained so existing RSSI is updated
               if (existing.getAddress().equals(result.getAddress()))
               {
                  existing.setName(result.getName());
                  existing.setRssi(result.getRssi());
                  existing.setChannel(result.getChannel());
                  // Returning here keeps a single entry per address and keeps that entry's
                  // original position.
                  return;  // already in the list
               }
            }
      
            // add a new result
            pendingResults.add(result);
         }
      }
   }

   @TargetApi(18)
   public static BluetoothAdapter getAdapter2()
   {
	   BluetoothAdapter r;
	   
	   // On API 18 and later the adapter comes from the BluetoothManager system service; older
	   // versions use the static default adapter. Either way it is null on a device without
	   // Bluetooth.
	   if (Build.VERSION.SDK_INT >= 18)
	   {
		   BluetoothManager bluetoothManager = (BluetoothManager) AppContext2.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
		   r = bluetoothManager.getAdapter();
	   }
	   else
	   {
		   r = BluetoothAdapter.getDefaultAdapter();
	   }

	   return r;
   }
   
   @Override
	public synchronized boolean 
		startDiscovery(
   		Completable listener
		)
   {
      try
      {
         BluetoothAdapter adapter = getAdapter2();
         if (adapter != null && adapter.isEnabled())
         {
	            // start discovery unless already running (don't report twice
	            // if this returns false because discovery is already running,
	            // the original process will call the listener again)
	            if (adapter.isDiscovering() || adapter.startDiscovery())
	            {
	               // A null listener is allowed: discovery still starts, but nothing is called
	               // back.
	               if (listener != null)
	               {
	                  synchronized (listeners)
	                  {
	                     listeners.add(listener);
	                  }
	               }
	               
	               // True both when discovery was started now and when it was already running.
	               return true;
	            }
         }
      }
      catch(Exception ex)
      {
      }
      
      // False when there is no adapter, the adapter is off, discovery is refused or anything
      // throws.
      return false;
   }	
   
   
   public synchronized void startListening()
   {
      try
      {
         Context context = AppContext2.getContext();

         // These three actions drive onReceive. Without this registration no device is ever
         // recorded and no listener passed to startDiscovery is completed.
         IntentFilter filter = new IntentFilter();
         filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
         filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
         filter.addAction(BluetoothDevice.ACTION_FOUND);
         context.registerReceiver(this, filter);
      }
      catch(Exception ex)
      {
      }
   }

   public synchronized void stopListening()
   {
      try
      {
         AppContext2.getContext().unregisterReceiver(this);
      }
      catch(Exception ex)
      {
      }
   }   
   
   @Override
	public List 
		getDiscoveredDevices()
	{
      synchronized(resultsLock)
      {
         // Hands out the shared list itself, which is null before the first discovery finishes.
         return scanResults;
      }
	}

   @Override
   public synchronized boolean isSupported()
   {
      BluetoothAdapter adapter = getAdapter2();
      if (adapter != null)
      {
         // A switched-off adapter counts as unsupported. Unlike isEnabled, this method does not
         // try to switch it on.
         return adapter.isEnabled();
      }
      else
      {
     	 // we have to assume Bluetooth discover is possible
         return true;
      }
   }
   
   @Override
	public synchronized boolean 
		isEnabled()
	{
   	BluetoothAdapter adapter = getAdapter2();
    
      if (adapter == null)
      {
      	return false;
      }
      
      if (adapter.isEnabled())
      {
      	return true;
      }
      
      LogFacade.debug("Switching bluetooth on now...");
      // enable() only requests the switch, and true means the request was accepted, so the code
      // waits for the state broadcast.
      if (adapter.enable())
      {
         try
         {
            synchronized (this.enableLock)
            {
               // Waits at most 10000 ms. onReceive is not synchronized on the instance, so it can
               // deliver the STATE_ON notify while this method holds that monitor.
               this.enableLock.wait(10000);
            }
            
            // Checked again because wait also returns on timeout, so only the adapter's real state
            // decides the result.
            if (adapter.isEnabled())
            {
               LogFacade.debug("Bluetooth switched on successfully.");
               return true;
            }
         }
         catch(Exception ex)
         {
         }
      }
      
      LogFacade.warn("Failed to switch on bluetooth.");
      
      // Reached when enabling is refused, throws, or the adapter is still off after the wait.
      return false;
	}
   
   
   @Override
	public synchronized void 
	   reset()
	{
   	BluetoothAdapter adapter = getAdapter2();
      if (adapter != null)
      {
         try
         {
            // disable, but don't wait for this to complete
            LogFacade.debug("Switching bluetooth off now...");
            // disable() returns once the request is accepted; the adapter switches off later, and
            // this method does not wait for it.
            if (adapter.disable())
            {
               LogFacade.debug("Bluetooth switched off successfully.");
               return;
            }
         }
         catch(Exception ex)
         {
         }
         
         LogFacade.warn("Failed to switch off bluetooth.");
      }
	}

   @Override
   public void onReceive(Context ctx, Intent intent) 
   {
      String action = intent.getAction();
      
      if (action.equals(BluetoothDevice.ACTION_FOUND)) 
      {
          // Get the BluetoothDevice object from the Intent
          BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
          // The RSSI extra defaults to 0 when absent, and getFullDeviceClass supplies the class
          // bits.
          if (device != null)
          {
             // Get the "RSSI" to get the signal strength
             short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short)0);
    
             // Add or update the device in the pending scan results
             ScanResult2 result = new ScanResult2(device.getAddress(), device.getName(), rssi, getFullDeviceClass(device));
             addOrUpdateResult(result);
          }
      } 
      else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
      {
    	  // addOrUpdateResult takes the same lock, so every found device lands either in the list
    	  // being published or in the fresh one, never lost during the swap.
    	  synchronized(resultsLock)
    	  {
    		  LogFacade.debug("BluetoothScanner: Scan complete (" + pendingResults.size() + " devices found).");
              scanResults = pendingResults;
              pendingResults = new LinkedList();
              
              // notify completion listeners
              HashSet tmp;
              synchronized (listeners)
              {
                 // Copied and cleared under the listeners lock so that startDiscovery can queue
                 // new listeners while callbacks run. Anything queued after the clear waits for
                 // the next finish.
                 tmp = (HashSet) listeners.clone();
                 listeners.clear();
              }
              Iterator i = tmp.iterator();
              while (i.hasNext())
              {
	            	  Completable listener = (Completable) i.next();
	            	  listener.complete();
              }
    	  }
      }
      else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) 
      {
         // Only STATE_ON wakes a waiter; any other state leaves it to time out.
         int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
         if (state == BluetoothAdapter.STATE_ON)
         {
            // release anyone waiting for enable
            synchronized (this.enableLock)
            {
               // One notify is enough: isEnabled is synchronized on the instance and wait does not
               // release that monitor, so at most one thread waits here.
               this.enableLock.notify();
            }
         }
      }
   }   
}
