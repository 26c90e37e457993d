/*
 * Runs Wi-Fi scans on request and publishes the merged results, as a single shared receiver.
 * startListening must run first, since it gets the WifiManager, registers for broadcasts and
 * creates a scan-only Wi-Fi lock. addListener starts a scan, acquires the lock and queues the
 * listener. While a scan is pending, each results broadcast is merged by BSSID, and after the
 * second result set or a failed rescan, finishScan builds WifiNetwork entries, notifies and clears
 * listeners and releases the lock. isScanning can switch Wi-Fi on and wait up to ten seconds for
 * the enabled broadcast; stop switches it off.
 */
package com.garsazo.platform.device;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import unnamed.AppContext2;
import unnamed.Completable;
import unnamed.LogFacade;
import unnamed.ScanController;
import unnamed.WifiNetwork;

/**
 *  Implements a WiFi sensor.
 */
public class WifiSensorImpl 
   extends BroadcastReceiver 
   implements ScanController
{
    private static WifiSensorImpl instance = null;
    private WifiManager wifiManager = null;
	private HashSet listeners = new HashSet();
	/**
	 * Keyed by BSSID, so an access point seen in both passes appears once, with the values from
	 * the later pass.
	 */
	private HashMap scanResults = new HashMap();
	/**
	 * Number of result sets merged in the current scan; at 2 the scan is finished.
	 */
	private int scanCount = 0;
	/**
	 * Set only when addListener starts a scan and cleared in finishScan. Results broadcasts that
	 * arrive while it is false are ignored.
	 */
	private boolean scanPending = false;
	private Vector results = null;
	/**
	 * Monitor that isScanning waits on and onReceive notifies when Wi-Fi reaches the enabled
	 * state.
	 */
	private Object wifiStateLock = new Object();
	
	/**
	 * Created non-reference-counted in startListening, so one release undoes any number of
	 * acquires.
	 */
	private WifiManager.WifiLock wifiLock = null;

    private WifiSensorImpl()
    {
    }
    
	/**
	 * Returns WiFi channel for specific frequency in MHz.
	 * @param frequency Frequency in MHz.
	 * @return Channel number, or -1 if unknown.
	 */
	private int
		frequencyToChannel(
			int frequency
		)
	{
		// Covers the 2.4 GHz channels: 2412 + 5 × (n − 1) for channels 1 to 13, plus 2484 for
		// channel 14. For example, 2437 gives 6, and any frequency not listed gives -1.
		int channel = -1;
		
		switch(frequency)
		{
			case 2412:
				channel = 1;
				break;
			case 2417:
				channel = 2;
				break;
			case 2422:
				channel = 3;
				break;
			case 2427:
				channel = 4;
				break;
			case 2432:
				channel = 5;
				break;
			case 2437:
				channel = 6;
				break;
			case 2442:
				channel = 7;
				break;
			case 2447:
				channel = 8;
				break;
			case 2452:
				channel = 9;
				break;
			case 2457:
				channel = 10;
				break;
			case 2462:
				channel = 11;
				break;
			case 2467:
				channel = 12;
				break;
			case 2472:
				channel = 13;
				break;
			case 2484:
				channel = 14;
				break;
		}
		
		return channel;
	}    
  
    public synchronized static WifiSensorImpl 
    	getInstance()
    {
        if (instance == null)
        {
            instance = new WifiSensorImpl();
        }   
        
        return instance;
    }
    
    private String
    	cleanCapabilities(
    		String capabilities
    	)
    {
    	if (capabilities != null && capabilities.length() != 0)
    	{
    		// Example: "[WPA2-PSK-CCMP][ESS]" first becomes "[WPA2-PSK-CCMP ESS]", then loses both
    		// remaining brackets, giving "WPA2-PSK-CCMP ESS".
    		return capabilities.replace("][", " ").replace("]", "").replace("[", "");
    	}
    	
    	// Null or empty capabilities give an empty string.
    	return "";
    }
    
    private synchronized void
    	onScanResults(
    		List list
    	)
    {
		// make sure we have something from Android Wifi scan
		if (list != null)
		{
			// we have results, add them to current scan results and check
			// if we are done yet
			Iterator i = list.iterator();
			while (i.hasNext())
			{
				ScanResult result = (ScanResult) i.next();
				scanResults.put(result.BSSID, result);
			}
			
			// A null list leaves the count unchanged and the scan pending, waiting for another
			// broadcast.
			scanCount++;
			
			// Example: the first broadcast makes the count 1 and starts a rescan, and the second
			// makes it 2 and finishes. If the rescan cannot start, the scan finishes with the
			// first pass only.
			if (scanCount == 2)
			{
				// we've collected results twice, finish this scan
				this.finishScan();
			}
			else
			{
				// collect results again
				if (isEnabled() && wifiManager.startScan())
				{
					// success, wait for another result set
				}
				else
				{
					// failed to start rescan, finish this scan
					finishScan();
				}
			}
		}
    }
    
    private synchronized void
    	finishScan()
    {
		LogFacade.debug("WifiSensorImpl: Scan complete (" + scanResults.size() + " devices found).");
		
		// The pending flag is cleared first, so results broadcasts from here on are ignored until
		// addListener starts a new scan.
		scanPending = false;
    	
    	// collected everything, finish scan and notify listeners
    	this.results = new Vector();
		// A new Vector each time, so a Vector returned earlier by getResults() keeps the
		// previous scan's networks.
		Iterator j = scanResults.values().iterator();
		while (j.hasNext())
		{
			ScanResult result = (ScanResult) j.next();
			WifiNetwork wifiResult = new WifiNetwork(result.BSSID, 
					result.SSID, 
					null, 
					this.cleanCapabilities(result.capabilities), 
					result.level,
					frequencyToChannel(result.frequency)
					);
			
			results.addElement(wifiResult);
		}

		// reset scan counter and result list
		scanResults.clear();
		// Both the map and the count are reset so the next scan starts empty.
		scanCount = 0;

		// notify completion listeners
		HashSet tmp = (HashSet) listeners.clone();
		// Cleared before the callbacks run, so a listener that calls addListener from complete()
		// is kept for the next scan instead of being dropped.
		listeners.clear();
		Iterator i = tmp.iterator();
		while (i.hasNext())
		{
			Completable listener = (Completable) i.next();
			listener.complete();
		}

		// Reached only after addListener acquired the lock, because results are processed only
		// while scanPending is set.
		wifiLock.release();
		
		LogFacade.debug("Wifi lock released");
    }    

	@Override
	public synchronized boolean 
		addListener(
			Completable listener
		)
	{
		// the wifi manager is only set once startListening() has run
		if (this.wifiManager != null &&
			listener != null)
		{
			try
			{
				if (isEnabled())
				{
					// The lock and the listener are recorded only when the scan really started, so
					// a refused scan leaves nothing pending.
					if (wifiManager.startScan())
					{
						wifiLock.acquire();
						LogFacade.debug("Wifi lock acquired");
						
						listeners.add(listener);
						scanPending = true;
						return true;
					}
					else
					{
						LogFacade.debug("WifiSensorImpl: Scan failed to start");
					}
				}
				else
				{
					LogFacade.debug("WifiSensorImpl: Wifi is off, scan not started");
				}
			}
			catch(Exception ex)
			{
				LogFacade.error("WifiSensorImpl: Exception starting Wifi scanner - " + ex.getMessage());
			}
		}
		
		// False when startListening has not run, the listener is null, Wi-Fi is unavailable, the
		// scan is refused or anything throws.
		return false;
	}
                    
    public void startListening()
    {
       try
       {
          Context context = AppContext2.getContext();
         this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
         
         IntentFilter filter = new IntentFilter();
         filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
         filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
         context.registerReceiver(this, filter);

         this.wifiLock = this.wifiManager.createWifiLock(WifiManager.WIFI_MODE_SCAN_ONLY, "ZDAWIFILOCK");
         this.wifiLock.setReferenceCounted(false);         
       }
       catch(Exception ex)
       {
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
       }
    }    
	
	@Override
	public synchronized Vector 
		getResults()
	{
		// Returns the shared Vector, which is null before the first scan finishes.
		return this.results;
	}   
	
	@Override
	@TargetApi(18)
	public boolean isEnabled()
	{
		boolean r = false;
		
		try
		{
			if (wifiManager != null)
			{
				// On API 18 and later, scanning that stays available with the radio off counts as
				// enabled.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					r = wifiManager.isScanAlwaysAvailable();
				}
				
				if (r == false)
				{
					// we could be enabled even if isScanAlwaysAvailable() returns false
					int wifiState = wifiManager.getWifiState();
					// A radio that is still switching on counts as enabled too.
					if (wifiState == WifiManager.WIFI_STATE_ENABLED ||
						wifiState == WifiManager.WIFI_STATE_ENABLING ||
						wifiState == WifiManager.WIFI_STATE_ENABLING)
					{
						r = true;
					}
				}
			}
		}
		catch(Exception ex)
		{
			LogFacade.error("WifiSensorImpl: Exception getting wifi state - " + ex.getMessage());
		}

		// False when there is no WifiManager yet or the state query throws.
		return r;
	}
	
	/* The following methods are part of the ScanController interface */
	
	@Override
	public boolean  
		isScanning()
	{
		try
		{
			if (isEnabled() == true)
			{			
				return true;
			}
			else
			{
				LogFacade.debug("WifiSensorImpl: Setting WIFI ON");
				
				// setWifiEnabled only requests the change. A true result leads to a wait for the
				// enabled broadcast, and the state is then checked again because the wait may
				// simply time out.
				if (wifiManager.setWifiEnabled(true))
				{
					synchronized(this.wifiStateLock)
					{
						this.wifiStateLock.wait(10000);
					}
					return this.isEnabled();
				}
				else
				{
					LogFacade.warn("WifiSensorImpl: Enable WiFi failed");
				}
			}		
		}
		catch(Exception ex)
		{
			LogFacade.error("WifiSensorImpl: Exception turning wifi on - " + ex.getMessage());
		}
		
		return false;
	}

	@Override
	public void  
		stop()
	{
		try
		{		
			// This only logs; the switch-off request is sent either way.
			if (wifiManager.isWifiEnabled() == false)
			{
				LogFacade.warn("WifiSensorImpl: Wifi is disabled already, setting off anyway");
			}
			
			LogFacade.debug("WifiSensorImpl: Setting WIFI OFF");
			
			if (wifiManager.setWifiEnabled(false) == false)
			{
				LogFacade.warn("WifiSensorImpl: Failed to disable WiFi");
			}
		}
		catch(Exception ex)
		{
			LogFacade.error("WifiSensorImpl: Exception turning wifi off - " + ex.getMessage());
		}
	}        
    /* End ScanController interface */
    
    /**
     * Receives wifi scan results and wifi state changes.
     */
	@Override
	public void onReceive(Context ctx, Intent intent) 
	{
		if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
		{
			// scan complete, get results
			try
			{
				// Results delivered while no scan was requested, such as scans started elsewhere,
				// are dropped.
				if (this.scanPending)
				{
					// onScanResults is synchronized on the instance, so merging never overlaps
					// addListener or getResults.
					onScanResults(wifiManager.getScanResults());
				}
			}
			catch(Exception ex)
			{
				LogFacade.error("WifiSensorImpl: Exception getting wifi list - " + ex.getMessage());
			}
		}
		else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
		{
			// wifi state change
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			LogFacade.debug("WifiSensorImpl: Wifi state change detected, new state=" + state);

			if (state == WifiManager.WIFI_STATE_ENABLED)
			{
				// release anyone waiting for enable
				synchronized (this.wifiStateLock)
				{
					// notify wakes one waiting thread. isScanning is not synchronized, so any
					// other thread waiting there returns after its own 10 s timeout.
					this.wifiStateLock.notify();
				}
			}
		}
	}       
}
