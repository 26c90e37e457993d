/*
 * Keeps the device's current battery level and charging state, as reported by the system's sticky
 * battery-changed broadcast, in one shared receiver. startListening registers it, and each
 * broadcast in onReceive works out the level and charging flag again. When either differs from the
 * last reported pair, onReceive logs a battery status event and asks the agent's retry block to
 * rescan sensor triggers. Every broadcast also marks receiving as true, logs memory info and
 * triggers a location upload retry when items are pending. The getters share the instance monitor
 * with onReceive, so a read never overlaps an update.
 */
package com.garsazo.platform.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.AppContext2;
import unnamed.LogFacade;
import unnamed.ZdaAgent;
import unnamed.ZdaEventLogger;
import unnamed.ZdaEventType;

/**
 * Listener for battery changes.
 */
public class BatteryListener extends BroadcastReceiver
{

	/**
	 * Last pair reported as an event. Null means nothing has been reported yet, so the first
	 * broadcast handled always logs.
	 */
	private static Boolean lastCharging = null;
	private static int lastLevel = -1;

	/**
	 * Stays -1 until the first broadcast, and becomes -1 again when a broadcast lacks EXTRA_LEVEL.
	 */
	private int level = -1;
	private boolean charging = false;
	/**
	 * True only once a broadcast has been handled without an exception. It is cleared on
	 * registration and on failure.
	 */
	private boolean receiving = false;
	private static BatteryListener instance = null;

   private BatteryListener() 
   {
      
   }
   
   /**
    * Get singleton instance.
    */
   public static synchronized BatteryListener getInstance()
   {
      // The method is static and synchronized, so two threads cannot each create an instance.
      if (instance == null)
      {
         instance = new BatteryListener();
      }
      return instance;
   }
   
   /**
    * Whether or not we are receiving battery info from the OS.
    */
   public synchronized boolean isReceiving()
   {
      return receiving;
   }
   
   /**
    * Battery charge level.
    */
   public synchronized int getLevel()
   {
      return level;
   }

   /**
    * Whether or not device is on charger.
    */
   public synchronized boolean isCharging()
   {
      return charging;
   }
   
   /**
    * Start listening for changes.
    */
   public synchronized void startListening()
   {
      try
      {
         // Cleared so that isReceiving reports false until this registration actually delivers
         // data. Because the battery broadcast is sticky, registering normally delivers the
         // current state soon after.
         receiving = false;
         
         AppContext2.getContext().registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      }
      catch(Exception ex)
      {
         LogFacade.error("Exception starting listening for battery updates - " + ex.getMessage());
      }
   }

   /**
    * Stop listening for changes.
    */
   public synchronized void stopListening()
   {
      try
      {
         // Unregistering a receiver that is not registered throws, and that exception is logged
         // here rather than passed on.
         AppContext2.getContext().unregisterReceiver(this);
      }
      catch(Exception ex)
      {
         LogFacade.error("Exception starting listening for battery updates - " + ex.getMessage());
      }
   }   
   
   @Override
	synchronized public void onReceive(Context ctx, Intent intent) 
	{
		try
		{
	         // init vars
	        level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
	        
	        // A missing status defaults to 0, which matches none of the explicit cases below, so
	        // the plugged check decides.
	        int status = intent.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, 0);
	        int plugged = intent.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0);
	
	        // unknown status: decide by the plugged state
	        switch(status)
	        {
	        	case android.os.BatteryManager.BATTERY_STATUS_CHARGING:
	        		charging = true;
	        		break;
	        	case android.os.BatteryManager.BATTERY_STATUS_DISCHARGING:
	        	case android.os.BatteryManager.BATTERY_STATUS_NOT_CHARGING:
	        		charging = false;
	        		break;
	        	// Any other status, such as full or unknown, is decided by the power source. For
	        	// example, status unknown with plugged AC or USB gives true, and plugged 0 gives
	        	// false.
	        	default:
	            switch(plugged)
	            {
	            	case android.os.BatteryManager.BATTERY_PLUGGED_AC:
	            	case android.os.BatteryManager.BATTERY_PLUGGED_USB:
	            		charging = true;
	            		break;
	            	default:
	            		charging = false;
	            		break;
	            }
	        		break;
	        }
	        
	    	// Example: the last pair was (true, 80) and the broadcast gives (true, 81), so the
	    	// level differs and the event "true,81" is logged. A repeat of (true, 81) logs
	    	// nothing.
	    	if (lastCharging == null || lastCharging.booleanValue() != charging || lastLevel != level)
	    	{
	    		lastCharging = charging;
	    		lastLevel = level;
	    		
	    		ZdaEventLogger logger = new ZdaEventLogger(ZdaEventType.BATTERY_STATUS);
	    		logger.logStart(charging + "," + level);

	    		// A change of power state is what the power triggers evaluate.
	    		ZdaAgent.getInstance().getRetryBlock().scanSensorTriggers(null);
	    	}
	         
	        // Reached only if everything above succeeded; otherwise the catch leaves receiving
	        // false.
	        receiving = true;
	        
	        // Runs on every broadcast, not only on changes, so memory info is logged at the
	        // battery broadcast rate.
	        ZdaAgent.getInstance().logMemoryInfo();
	
	        // check if we should retry an upload
	        if (ZdaAgent.getInstance().isLocationEnabled() && 
	        		ZdaAgent.getInstance().getLocationStore().getPendingCount() > 0)
	        {
	        	// we have data to upload, notify retry thread
	        	ZdaAgent.getInstance().getLocationStore().triggerRetry(null);
	        }		
		}
		catch(Exception ex)
		{
         LogFacade.error("Exception getting battery info - " + ex.getMessage());
         // Any failure while reading the broadcast or notifying the agent marks the listener as
         // not receiving until a later broadcast succeeds.
         receiving = false;
		}
	}



}
