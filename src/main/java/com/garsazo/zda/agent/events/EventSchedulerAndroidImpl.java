/*
 * Drives the agent's periodic and one-shot work from AlarmManager. start() builds package-prefixed
 * broadcast actions and PendingIntents, registers this object as their receiver, and starts a
 * worker thread. The ConfigurationSink calls arm the alarms: four repeating ones (configuration,
 * location, trigger scan, BLE scan) and several one-shots. When an alarm is delivered, onReceive
 * starts ZdaService, re-arms the repeating alarm one period ahead and queues the action. The
 * worker thread takes actions off the queue in order and fires the matching event. Each queued
 * action holds one wakelock, released after its event runs or when the queue is cleared. start()
 * must run before the other calls, because it creates alarmManager and the intents, and most calls
 * do nothing unless running is set.
 */
package com.garsazo.zda.agent.events;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garsazo.zda.agent.ZdaService;

import java.util.Iterator;
import java.util.Vector;

import unnamed.AppContext2;
import unnamed.ConfigurationSink;
import unnamed.DefaultPlatformFactory;
import unnamed.DevicePushRegistrationEvent;
import unnamed.FlushLocationCacheEvent;
import unnamed.GetConfigurationEvent;
import unnamed.LocationUpdateEvent;
import unnamed.LogFacade;
import unnamed.Platform2;
import unnamed.PlatformHolder;
import unnamed.PushRegistrationEvent;
import unnamed.ScanBleTriggersEvent;
import unnamed.ScanTriggersEvent;
import unnamed.Schedule2;
import unnamed.StopBleTriggerScanEvent;

public class EventSchedulerAndroidImpl extends BroadcastReceiver implements ConfigurationSink, Runnable
{

	static {
		// Installs the default factory only when none is set, so a factory installed earlier is
		// kept.
		if (PlatformHolder.getFactory() == null) {
			PlatformHolder.setFactory(new DefaultPlatformFactory());
		}
	}

	// Setup Alarm Manager
    private AlarmManager alarmManager = null;

    // Setup intents and variables for use with alarm manager

    private String actionGetConfig;
    /**
     * Action names are "<package>.ACTION_…", built in initIntents; the same strings serve as queue
     * entries and are compared in onReceive and run.
     */
    private String actionLocationUpdate;
    private String actionScanTriggers;
    private String actionScanBleTriggers;
    private String actionGetConfigOneShot;
    private String actionDevicePushRegistrationOneShot;
    private String actionPushRegistrationOneShot;
    private String actionFlushLocationCacheOneShot;
    private String actionStopBleTriggerScanOneShot;

    /**
     * All are created in initIntents; alarms for them are set and cancelled only through these
     * references.
     */
    private PendingIntent configIntent = null;
    private PendingIntent locationIntent = null;
    private PendingIntent scanIntent = null;
    private PendingIntent bleScanIntent = null;
    private PendingIntent configOneShotIntent = null;
    private PendingIntent devicePushOneShotIntent = null;
    private PendingIntent pushOneShotIntent = null;
    private PendingIntent flushOneShotIntent = null;
    private PendingIntent stopBleScanOneShotIntent = null;

    /**
     * Periods are in milliseconds, and 0 stops onReceive from re-arming that alarm. They are
     * volatile because the ConfigurationSink calls and onReceive can run on different threads.
     */
    private volatile long configPeriodMs = 0;
    private volatile long locationPeriodMs = 0;
    private volatile long scanPeriodMs = 0;
    private volatile long blePeriodMs = 0;
    /**
     * Last delivery time of each repeating alarm, or the planned trigger time minus the period
     * after an explicit schedule. 0 means unknown, and the reschedule-only calls then fire at
     * once.
     */
    private volatile long configNextMs = 0;
    private volatile long locationNextMs = 0;
    private volatile long scanNextMs = 0;
    private volatile long bleNextMs = 0;

    /**
     * Set by setSchedule and setScheduleForType; when set, onReceive drops location events outside
     * its active window.
     */
    private Schedule2 locationCallback = null;



    
    // Executor thread and state
    private Thread workerThread = null; 
    /**
     * running gates every ConfigurationSink call and the worker loop; paused makes enqueueAction
     * drop actions and parks the worker loop.
     */
    volatile boolean running;
    volatile boolean paused;
    
    
    // List of pending events which are waiting to be handled
    private Vector pendingActions;
    
    
    /**
     * Constructor
     */
    public EventSchedulerAndroidImpl()
    {
    	// Nothing runs until start(); the queue exists from construction, so clearQueue is usable
    	// before start.
    	this.workerThread = null;
    	this.running = false;
        this.paused = false;
        this.pendingActions = new Vector();
    }
    
    private void scheduleAlarm(long triggerTimeMs, boolean wakeup, PendingIntent intent)
    {        
        // Every alarm uses the elapsed-realtime clock and wakes the device. wakeup only chooses
        // setExact on KitKat and later, where plain set() may be batched and delivered late.
        if (wakeup && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTimeMs, intent);
        else
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTimeMs, intent);        
    }
    
    
    private void scheduleRelative(long offsetMs, boolean wakeup, PendingIntent intent)
    {
        // Turns an offset into an absolute elapsed-realtime trigger, e.g. elapsedRealtime 500000
        // plus 30000 gives 530000.
        scheduleAlarm(android.os.SystemClock.elapsedRealtime() + offsetMs, wakeup, intent); 
    }
    
    private void scheduleRelativeSeconds(long offsetS, boolean wakeup, PendingIntent intent)
    {
        // Seconds to milliseconds, e.g. 30 becomes 30000.
        scheduleRelative(offsetS * 1000, wakeup, intent);
    }
    
    /**
     * Drops the action while paused, and also when the same action is already waiting. This leaves
     * at most one copy of each action in the queue, and one wakelock held for it.
     */
    private void enqueueAction(String action)   
    {        
        synchronized (this)
        {
        	// Checked under this object's monitor, which is the same monitor the worker loop waits
        	// on while paused.
        	if (this.paused)
        	{
        		// just drop events if we are paused
        		return;
        	}
        }
        
        synchronized(this.pendingActions)
        {
        	
            // Find the same event in the pending queue
            // We don't have to queue the same event multiple times unless the first instance completed
            Iterator iterator = this.pendingActions.iterator();
            // Linear scan under the queue's lock. For example, if the scan alarm fires twice
            // before the worker takes the first copy, the second copy is dropped and no second
            // wakelock is taken.
            while (iterator.hasNext()) 
            {
                String pendingAction = (String) iterator.next();
                if (pendingAction.equals(action))
                {
                    // Drop event and get out of here
                    return;
                }                    
            }
            
            // If we got here, there wasn't a pending event for the action
            // Hold the wakelock for processing and queue the event
            Platform2.acquireWakeLock();
            // One acquire per queued entry; run releases it after firing the event, and clearQueue
            // releases it for entries never taken, which keeps the counts equal.
            this.pendingActions.addElement(action);
            
            // Notify pump thread that a new entry has been queued
            this.pendingActions.notify();            
        }
    }

    
    private void initIntents()
    {
        // Needs AppContext2 to be set before start() is called, since the alarm manager and
        // package name both come from this context.
        Context context = AppContext2.getContext();
        this.alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        
    	// Prefixing with the package name keeps the actions separate from other apps' broadcasts.
    	String packageName = context.getPackageName();
    	
    	this.actionGetConfig = packageName + ".ACTION_GET_CONFIG";
    	this.actionLocationUpdate = packageName + ".ACTION_LOCATION_UPDATE";
    	this.actionScanTriggers = packageName + ".ACTION_SCAN_TRIGGERS"; 
    	this.actionScanBleTriggers = packageName + ".ACTION_SCAN_BLE_TRIGGERS"; 

    	this.actionGetConfigOneShot = packageName + ".ACTION_GET_CONFIG_ONE_SHOT";
    	this.actionDevicePushRegistrationOneShot = packageName + ".ACTION_DEVICE_PUSH_REGISTRATION_ONE_SHOT";
    	this.actionPushRegistrationOneShot = packageName + ".ACTION_PUSH_REGISTRATION_ONE_SHOT";
    	this.actionFlushLocationCacheOneShot = packageName + ".ACTION_FLUSH_LOCATION_CACHE_ONE_SHOT";
    	this.actionStopBleTriggerScanOneShot = packageName + ".ACTION_STOP_BLE_TRIGGER_SCAN_ONE_SHOT";
    	
    	// Every PendingIntent uses request code 0, but each has a different action, so each one is
    	// a separate PendingIntent that can be set and cancelled on its own.
    	this.configIntent = PendingIntent.getBroadcast(context, 0, new Intent(actionGetConfig), PendingIntent.FLAG_UPDATE_CURRENT);
    	this.locationIntent = PendingIntent.getBroadcast(context, 0, new Intent(actionLocationUpdate), PendingIntent.FLAG_UPDATE_CURRENT);
    	this.scanIntent = PendingIntent.getBroadcast(context, 0, new Intent(actionScanTriggers), PendingIntent.FLAG_UPDATE_CURRENT);
    	this.bleScanIntent = PendingIntent.getBroadcast(context, 0, new Intent(actionScanBleTriggers), PendingIntent.FLAG_UPDATE_CURRENT);

    	this.configOneShotIntent = PendingIntent.getBroadcast(context, 0, new Intent(actionGetConfigOneShot), PendingIntent.FLAG_UPDATE_CURRENT);
    	this.devicePushOneShotIntent = PendingIntent.getBroadcast(context, 0, new Intent(actionDevicePushRegistrationOneShot), PendingIntent.FLAG_UPDATE_CURRENT);
    	this.pushOneShotIntent = PendingIntent.getBroadcast(context, 0, new Intent(actionPushRegistrationOneShot), PendingIntent.FLAG_UPDATE_CURRENT);
    	this.flushOneShotIntent = PendingIntent.getBroadcast(context, 0, new Intent(actionFlushLocationCacheOneShot), PendingIntent.FLAG_UPDATE_CURRENT);
    	this.stopBleScanOneShotIntent = PendingIntent.getBroadcast(context, 0, new Intent(actionStopBleTriggerScanOneShot), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    
    // Waits to take the next action from the queue
    private String takeAction() throws InterruptedException
    {
        // Removes from the head, so actions run in the order they were queued.
        String res;
        
        synchronized(this.pendingActions)
        {
            // Loops on the condition so that waking without a new entry just waits again; an
            // interrupt from stop() leaves by InterruptedException.
            while (this.pendingActions.isEmpty()) 
            {
                this.pendingActions.wait();
            }
            
            res = (String)this.pendingActions.firstElement();
            this.pendingActions.removeElementAt(0);
        }
        return res;
    }   
            
    
    /**
     * @see unnamed.ConfigurationSink#start()
     */
    @Override
    public void start()
    {
        // Must come first: it creates the alarm manager and action strings the filter below uses.
        this.initIntents();
        
        Context context = AppContext2.getContext();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(this.actionGetConfig);
        intentFilter.addAction(this.actionLocationUpdate);
        intentFilter.addAction(this.actionScanTriggers);
        intentFilter.addAction(this.actionScanBleTriggers);
        intentFilter.addAction(this.actionGetConfigOneShot);
        intentFilter.addAction(this.actionDevicePushRegistrationOneShot);
        intentFilter.addAction(this.actionPushRegistrationOneShot);
        intentFilter.addAction(this.actionFlushLocationCacheOneShot);
        intentFilter.addAction(this.actionStopBleTriggerScanOneShot);
        
        // From Android 13 a runtime receiver must declare whether it is exported; not exported
        // means only broadcasts from this app, such as its own alarms, reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(this, intentFilter);

        // On the first call workerThread is null, but running is false, so the null thread is
        // never touched. A new thread is started only when none is running or the old one has
        // ended.
        if (!this.running || !this.workerThread.isAlive())
        {        
            this.workerThread = new Thread(this);
            this.running = true;
            this.workerThread.start();
        }
    }

    /**
     * @see unnamed.ConfigurationSink#startType(int)
     */
    @Override
    public void startType(int value)
    {
        if (this.running)
        {
            // value * 1000 is computed in int before widening to long, so periods up to 2147483
            // seconds convert correctly.
            this.configPeriodMs = value * 1000;
	        // Keeps the last delivery time and applies the new period. For example, last fire at
	        // 45000 with value 120 gives 165000. If that time has already passed, AlarmManager
	        // delivers at once; with no delivery time recorded, it fires now.
	        this.scheduleAlarm(this.configNextMs != 0 ? (this.configNextMs + this.configPeriodMs) : android.os.SystemClock.elapsedRealtime(),
	        		true, this.configIntent);
	        LogFacade.debug("EventScheduler: Get configuration event rescheduled (period=" + value + "s)");
        }
    }
	
    /**
     * @see unnamed.ConfigurationSink#setValue(int, int)
     */
    @Override
    public void setValue(int value, int offset)
	{
        if (this.running)
        {
            this.configPeriodMs = value * 1000;
        	// Example: elapsedRealtime 100000, value 60, offset 5 give a trigger of 105000 and
        	// configNextMs 45000, so a later startType with the same period lands on 105000 again.
        	long triggerTimeMs = android.os.SystemClock.elapsedRealtime() + (offset * 1000);
        	this.configNextMs = triggerTimeMs - this.configPeriodMs;
	        this.scheduleAlarm(triggerTimeMs, true, this.configIntent);
	        LogFacade.debug("EventScheduler: Get configuration event scheduled (period=" + value + "s, delay="+offset+"s)");
        }
	}

    /**
     * @see unnamed.ConfigurationSink#setSchedule(int, int, unnamed.Schedule2)
     */
    @Override
    public void setSchedule(int value, int offset, Schedule2 schedule)
	{
        if (this.running)
        {
            this.locationPeriodMs = value * 1000;
            // Stored before arming, so the first delivery already checks the new schedule.
            this.locationCallback = schedule;
        	long triggerTimeMs = android.os.SystemClock.elapsedRealtime() + (offset * 1000);
        	this.locationNextMs = triggerTimeMs - this.locationPeriodMs;
	        this.scheduleAlarm(triggerTimeMs, true, this.locationIntent);
	        LogFacade.debug("EventScheduler: Location update event scheduled (period=" + value + "s, delay="+offset+"s)");
        }
	}

    /**
     * @see unnamed.ConfigurationSink#setScheduleForType(int, unnamed.Schedule2)
     */
    @Override
    public void setScheduleForType(int value, Schedule2 schedule)
	{
        if (this.running)
        {
            this.locationPeriodMs = value * 1000;
            this.locationCallback = schedule;
	        // Same re-arming rule as startType, applied to the location alarm with the new period
	        // and callback.
	        this.scheduleAlarm(this.locationNextMs != 0 ? (this.locationNextMs + this.locationPeriodMs) : android.os.SystemClock.elapsedRealtime(),
	        		true, this.locationIntent);
	        LogFacade.debug("EventScheduler: Location update event rescheduled (period=" + value + "s)");
        }
	}

    /**
     * @see unnamed.ConfigurationSink#setPriority(int, int)
     */
    @Override
    public void setPriority(int value, int offset)
	{
        if (this.running)
        {
            // Same arithmetic as setValue, applied to the trigger-scan alarm.
            this.scanPeriodMs = value * 1000;
        	long triggerTimeMs = android.os.SystemClock.elapsedRealtime() + (offset * 1000);
        	this.scanNextMs = triggerTimeMs - this.scanPeriodMs;
	        this.scheduleAlarm(triggerTimeMs, true, this.scanIntent);
	        LogFacade.debug("EventScheduler: Scan triggers event scheduled (period=" + value + "s, delay="+offset+"s)");
        }
	}

    /**
     * @see unnamed.ConfigurationSink#setThreshold(int, int)
     */
    @Override
    public void setThreshold(int value, int offset)
    {
        if (this.running)
        {
            // Same arithmetic as setValue, applied to the BLE-scan alarm.
            this.blePeriodMs = value * 1000;
            long triggerTimeMs = android.os.SystemClock.elapsedRealtime() + (offset * 1000);
            this.bleNextMs = triggerTimeMs - this.blePeriodMs;
            this.scheduleAlarm(triggerTimeMs, true, this.bleScanIntent);
            LogFacade.debug("EventScheduler: Scan BLE triggers event scheduled (period=" + value + "s, delay="+offset+"s)");
        }
    }

    /**
     * @see unnamed.ConfigurationSink#disableType(int)
     */
    @Override
    public void disableType(int value)
	{
        if (this.running)
        {
            this.scanPeriodMs = value * 1000;
	        // Re-arms the trigger-scan alarm from its last delivery time with the new period, or
	        // fires now when none is recorded.
	        this.scheduleAlarm(this.scanNextMs != 0 ? (this.scanNextMs + this.scanPeriodMs) : android.os.SystemClock.elapsedRealtime(),
	        		true, this.scanIntent);
	        LogFacade.debug("EventScheduler: Scan triggers event rescheduled (period=" + value + "s)");
        }
	}

    /**
     * @see unnamed.ConfigurationSink#pauseType(int)
     */
    @Override
    public void pauseType(int value)
    {
        if (this.running)
        {
            this.blePeriodMs = value * 1000;
            // Re-arms the BLE-scan alarm from its last delivery time with the new period, or fires
            // now when none is recorded.
            this.scheduleAlarm(this.bleNextMs != 0 ? (this.bleNextMs + this.blePeriodMs) : android.os.SystemClock.elapsedRealtime(),
                    true, this.bleScanIntent);
            LogFacade.debug("EventScheduler: Scan BLE triggers event rescheduled (period=" + value + "s)");
        }
    }

    /**
     * @see unnamed.ConfigurationSink#removeType(int)
     */
    @Override
    public void removeType(int value)
	{
        if (running)
        {
	        // One-shot; onReceive never re-arms it, and a second call before delivery replaces the
	        // pending alarm, since the same PendingIntent is used.
	        scheduleRelativeSeconds(value, true, this.devicePushOneShotIntent);
	        LogFacade.debug("EventScheduler: One-shot device push registration event scheduled in " + value + "s");
        }
	}
    
    /**
     * @see unnamed.ConfigurationSink#clearType(int)
     */
    @Override
    public void clearType(int value)
	{
        if (running)
        {
	        // One-shot with the same replacement rule: only the latest call's delay counts.
	        scheduleRelativeSeconds(value, true, this.pushOneShotIntent);
	        LogFacade.debug("EventScheduler: One-shot push registration event scheduled in " + value + "s");
        }
	}
    
    /**
     * @see unnamed.ConfigurationSink#resumeType(int)
     */
    @Override
    public void resumeType(int value)
    {
        if (this.running)
        {
            // One-shot that fires StopBleTriggerScanEvent once value seconds from now.
            this.scheduleRelativeSeconds(value, true, this.stopBleScanOneShotIntent);
            LogFacade.debug("EventScheduler: One-shot stop BLE trigger scan event scheduled in " + value + "s");
        }
    }

    /**
     * @see unnamed.ConfigurationSink#pause()
     */
    @Override
    public void pause()
	{
        if (this.running)
        {
            // Cancels only the pending alarm; scanPeriodMs is kept, so a later disableType call
            // can re-arm it.
            this.alarmManager.cancel(this.scanIntent);
	        LogFacade.debug("EventScheduler: Scan triggers event unscheduled");
        }
	}

    /**
     * @see unnamed.ConfigurationSink#resume()
     */
    @Override
    public void resume()
    {
        if (this.running)
        {
            // The period is cleared as well as the alarm, so a delivery already under way in
            // onReceive does not re-arm the BLE scan.
            this.blePeriodMs = 0;
            this.alarmManager.cancel(this.bleScanIntent);
            LogFacade.debug("EventScheduler: Scan BLE triggers event unscheduled");
        }
    }

    /**
     * @see unnamed.ConfigurationSink#reset()
     */
    @Override
    public void reset()
	{
        if (this.running)
        {
	        // Cancels only the pending alarm; the location period and callback are kept.
	        this.alarmManager.cancel(this.locationIntent);
	        LogFacade.debug("EventScheduler: Location update event unscheduled");
        }
	}

    /**
     * @see unnamed.ConfigurationSink#flush()
     */
    @Override
    public void flush()
	{
        if (this.running)
        {
            // The period is cleared before cancelling, so a delivery already under way does not
            // re-arm the configuration alarm.
            this.configPeriodMs = 0;
            this.alarmManager.cancel(this.configIntent);
            LogFacade.debug("EventScheduler: Get configuration event unscheduled");
        }
	}

    /**
     * @see unnamed.ConfigurationSink#stop()
     */
    @Override
    public void stop()
	{
        // These four act only while running. The one-shot cancels and unregisterReceiver below
        // rely on alarmManager and the intents built by start().
        this.flush();
        this.reset();
        this.pause();
        this.resume();
        
        Context context = AppContext2.getContext();
        // Skipped when the context is gone, in which case the one-shot alarms stay armed and the
        // receiver stays registered.
        if (context != null)
        {
        	this.alarmManager.cancel(this.configOneShotIntent);
        	this.alarmManager.cancel(this.devicePushOneShotIntent);
        	this.alarmManager.cancel(this.pushOneShotIntent);
        	this.alarmManager.cancel(this.flushOneShotIntent);
        	this.alarmManager.cancel(this.stopBleScanOneShotIntent);
        	context.unregisterReceiver(this);
        }
        
        // Releases the wakelocks of entries the worker never took, before it is told to stop.
        this.clearQueue();
        // Cleared before the interrupt, so the worker, once woken, sees running false and leaves
        // its loop.
        this.running = false;
        this.paused = false;
        
        if (this.workerThread != null)
        {
            // Wakes the worker from wait() in takeAction; the InterruptedException is logged in
            // run and the loop then ends.
            this.workerThread.interrupt();
        }
	}

	/**
     * Clears all events from the pending actions queue and releases wakelocks
     */
	public void clearQueue()
	{
        // Clear the pending actions queue
        synchronized (this.pendingActions)
        {        
            // One release per entry, matching the single acquire each entry got in enqueueAction.
            int actions = this.pendingActions.size();
            for (int i = 0; i < actions; i++)
                Platform2.releaseWakeLock();
            this.pendingActions.removeAllElements();
        }		
	}
    
    /* (non-Javadoc)
     * 
     * Invoked when an alarm occurs
     * 
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
	public void onReceive(Context context, Intent intent)
	{
    	// Any exception is logged and swallowed, so a failure here does not reach the broadcast
    	// system.
    	try
    	{
	    	
	        // Have to start the service here in case it hasn't been started yet
            context.startService(new Intent(context, ZdaService.class));
	
	        if (intent != null)
	        {
	
	        	// Reschedule the repeating event; one-shot alarms are not rescheduled
	        	if (intent.getAction().equals(this.actionGetConfig))
                {
                    // Records the delivery time before re-arming; the next alarm is counted from
                    // now, so delivery delays add up over time.
                    this.configNextMs = android.os.SystemClock.elapsedRealtime();
	        		if (this.configPeriodMs > 0)
                    {
	        			this.scheduleRelative(this.configPeriodMs, true, this.configIntent);
                    }
	        	}
	        	else if (intent.getAction().equals(this.actionLocationUpdate))
	        	{
                    this.locationNextMs = android.os.SystemClock.elapsedRealtime();
	        		// Re-arms before the schedule check, so the location alarm keeps repeating
	        		// outside the active window and only the event is skipped.
	        		if (this.locationPeriodMs > 0)
                    {
	        			this.scheduleRelative(this.locationPeriodMs, true, this.locationIntent);
                    }

	        		// With no callback set, every location delivery is queued.
	        		if (this.locationCallback != null && !this.locationCallback.isActiveNow())
	        		{
	        			LogFacade.debug("Outside of location update schedule, not fired location update event.");
	        			// Returns before enqueueAction, so no wakelock is taken for the skipped
	        			// event.
	        			return;
	        		}
	        	}
	        	else if (intent.getAction().equals(this.actionScanTriggers))
	        	{
                    this.scanNextMs = android.os.SystemClock.elapsedRealtime();
	        		if (this.scanPeriodMs > 0)
                    {
	        			this.scheduleRelative(this.scanPeriodMs, true, this.scanIntent);
                    }
	        	}
                else if (intent.getAction().equals(this.actionScanBleTriggers))
                {
                    // Zero when resume() has run, so a delivery already under way does not re-arm
                    // the BLE scan.
                    this.bleNextMs = android.os.SystemClock.elapsedRealtime();
                    if (this.blePeriodMs > 0)
                    {
                        this.scheduleRelative(this.blePeriodMs, true, this.bleScanIntent);
                    }
                }
                // No else if handling for one-shot alarms because we do not need to reschedule them here
	        	        	
	        	// Enqueue the event for execution
	        	this.enqueueAction(intent.getAction());
        	}
        	else
        	{
        		// Logged only; nothing is rescheduled or queued without an intent.
        		LogFacade.warn("EventScheduler.onReceive() - null intent");	
        	}

    	}
        catch (Exception e)
        {
            LogFacade.error("EventScheduler.onReceive() : Exception - " + e.getMessage());						
        }
    }

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
	    // Checked once per action, so the loop ends only after takeAction returns or is
	    // interrupted.
	    while (this.running)
	    {
	        // Grab the top event off the queue for execution
	        try 
	        {
	            // Waits for the next event in a queue, then when it arrives returns it
	            String actionStr = this.takeAction();
	            
	            if (actionStr != null)
	            {
	            	try
	            	{
	            	if (actionStr.equals(this.actionGetConfig))
	            	{
	            		// The periodic and one-shot configuration actions fire the same event.
	            		GetConfigurationEvent.fire();
	            	}
	            	else if (actionStr.equals(this.actionLocationUpdate))
	            	{
		            	LocationUpdateEvent.fire();
	            	}
	            	else if (actionStr.equals(this.actionScanTriggers))
	            	{
		            	ScanTriggersEvent.fire();
	            	}
                    else if (actionStr.equals(this.actionScanBleTriggers))
                    {
                        ScanBleTriggersEvent.fire();
                    }
	            	else if (actionStr.equals(this.actionGetConfigOneShot))
	            	{
	            		GetConfigurationEvent.fire();
	            	}
	            	else if (actionStr.equals(this.actionDevicePushRegistrationOneShot))
	            	{
	            		DevicePushRegistrationEvent.fire();
	            	}
	            	else if (actionStr.equals(this.actionPushRegistrationOneShot))
	            	{
	            		PushRegistrationEvent.fire();
	            	}
	            	else if (actionStr.equals(this.actionFlushLocationCacheOneShot))
	            	{
	            		FlushLocationCacheEvent.fire();
	            	}
                    else if (actionStr.equals(this.actionStopBleTriggerScanOneShot))
                    {
                        // Actions that match no branch are still released in finally.
                        StopBleTriggerScanEvent.fire();
                    }
	            	
	            	}
	            	finally
	            	{
		            // Event is handled, fired or failed, and wakelock can be released
		            Platform2.releaseWakeLock();
	            	}
	            }

	        }        
	        catch (InterruptedException ie)
	        {
	        	// Exception encountered, skip this event
				LogFacade.error("EventSchedulerAndroidImpl: InterruptedException - " + ie.getMessage());
	        }
			catch (Exception e)
			{
				// Exception encountered, skip this event
				LogFacade.error("EventSchedulerAndroidImpl: Exception processing task - " + e.getMessage());
			}

			// Block the loop while paused
			synchronized (this)
            {
                // Parks the worker on this object's monitor while paused; only a notify on this
                // object wakes it to check the flag again. The empty catch means an interrupt does
                // not end the pause.
                while( this.paused ) 
                {
                	try
                	{
                        this.wait();
                	}
                	catch (Exception e) {};
                }
	        }
	    }
	}
}
