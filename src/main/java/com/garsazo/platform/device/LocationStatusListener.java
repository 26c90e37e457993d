/*
 * Tracks whether the GPS and network location providers are switched on, in one shared receiver.
 * startListening registers for the provider-changed broadcast and reads the current state once.
 * Each broadcast reads both flags again and logs one location-service event per provider. Both
 * flags stay true until the first successful read and keep their old values if a read fails.
 */
package com.garsazo.platform.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import unnamed.AppContext2;
import unnamed.LogFacade;
import unnamed.ZdaEventLogger;
import unnamed.ZdaEventType;

public class LocationStatusListener extends BroadcastReceiver
{
	private boolean gpsEnabled = true;
	private boolean networkEnabled = true;
	private static LocationStatusListener instance = null;

   /**
    * Protected rather than private, yet getInstance only ever creates this class itself.
    */
   protected LocationStatusListener() 
   {
      
   }
   
   public static synchronized LocationStatusListener getInstance()
   {
      if (instance == null)
      {
         instance = new LocationStatusListener();
      }
      return instance;
   }
   
   private synchronized void updateProviderStatus()
   {
      try
      {
         // A failure is logged and the earlier values are kept. Because gps is assigned first, a
         // throw on the network query leaves gps already updated.
         LocationManager locationManager = (LocationManager) AppContext2.getContext().getSystemService(Context.LOCATION_SERVICE);
         this.gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
         this.networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
      }
      catch(Exception ex)
      {
         LogFacade.error("Exception reading location provider status - " + ex.getMessage());
      }
   }
   
   public void startListening()
   {
      try
      {
         AppContext2.getContext().registerReceiver(this, new IntentFilter("android.location.PROVIDERS_CHANGED"));
         
         // Read right after registering so the flags are current even if no provider change is
         // ever broadcast.
         updateProviderStatus();
      }
      catch(Exception ex)
      {
         LogFacade.error("Exception starting listening for location provider updates - " + ex.getMessage());
      }
   }
   
   public void stopListening()
   {
      try
      {
         AppContext2.getContext().unregisterReceiver(this);
      }
      catch(Exception ex)
      {
         LogFacade.error("Exception starting listening for location provider updates - " + ex.getMessage());
      }
   }
   
   public synchronized boolean isGpsEnabled()
   {
      return gpsEnabled;
   }
   
   public synchronized boolean isNetworkEnabled()
   {
      return networkEnabled;
   }
   
   public synchronized void 
   	broadcastStatus()
   {
		ZdaEventLogger logger = new ZdaEventLogger(ZdaEventType.LOCATION_SERVICE);
		// Logs two events per call, for example "true,gps" then "false,network", whether or not
		// anything changed.
		logger.logStart(gpsEnabled + ",gps");

		logger = new ZdaEventLogger(ZdaEventType.LOCATION_SERVICE);
		logger.logStart(networkEnabled + ",network");
   }

   @Override
	public void onReceive(Context ctx, Intent intent) 
	{
      // Update comes before broadcast so that the events carry the values just read.
      this.updateProviderStatus();
      this.broadcastStatus();
	}	
}
