/*
 * Hosts the agent in an Android service. On creation it builds an optional foreground notification
 * from resources looked up by name, publishes the application context and its handler through
 * AppContext2, and registers itself as an agent state listener so the notification follows the
 * agent's state. onCreate posts the AgentInitializer task after 15 s, and each start request posts
 * it again: after 10 s when the intent has the boolean extra "boot", otherwise it runs at once.
 * Binding returns a ZdaApiImpl built around this service, and onDestroy removes pending start
 * tasks, uninitializes the agent and stops the device listeners.
 */
package com.garsazo.zda.agent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.garsazo.platform.device.BatteryListener;
import com.garsazo.platform.device.BluetoothSensorImpl;
import com.garsazo.platform.device.LocationStatusListener;
import com.garsazo.platform.device.WifiSensorImpl;

import unnamed.AgentInitializer;
import unnamed.AgentState;
import unnamed.AgentStateListener;
import unnamed.AppContext2;
import unnamed.CellSignalListener;
import unnamed.DefaultPlatformFactory;
import unnamed.PlatformHolder;
import unnamed.ZdaApi;
import unnamed.ZdaApiImpl;
import unnamed.ZdaAgent;
import unnamed.ZdaCallback;

public class ZdaService extends Service implements AgentStateListener
{
    /**
     * Only exposed through getPermissions; nothing in this class checks them.
     */
    private static final String[] permissions = {
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.RECEIVE_BOOT_COMPLETED,
        Manifest.permission.WAKE_LOCK,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN
    };

    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Read and advanced only by nextId, so the first call returns 0, the next 1, and so on.
     */
    private static int instanceCounter = 0;


	static {
		// Installs the default factory only when none is set, so a factory installed earlier by
		// other code is kept.
		if (PlatformHolder.getFactory() == null) {
			PlatformHolder.setFactory(new DefaultPlatformFactory());
		}
	}


    /**
     * Returns the current value of the instance counter and increments it
     *
     * @return Counter value before the increment
     */
    public static int nextId()
    {
        // increment instance counter and return the value
        return instanceCounter++;
    }

	/**
	 * Stays null when any of the three notification resources is missing, and then
	 * updateForeground does nothing.
	 */
	private Notification notification;

	/**
	 * Posted from onCreate and from handleStartIntent, so it can be queued more than once;
	 * onDestroy removes every pending post of it.
	 */
	AgentInitializer startTask;
	/**
	 * Created without an explicit Looper, so callbacks run on the thread that constructs the
	 * service; onCreate also hands it to AppContext2.
	 */
	private final Handler handler;
	private boolean started;
	private String statusText;
	private final ZdaApi binder;
	
	public ZdaService() {
		super();

		this.startTask = new AgentInitializer(this, null);
		this.handler = new Handler();
		this.started = false;
		this.statusText = "";
		this.binder = new ZdaApiImpl(this);
	}



	/**
	 * Static accessors that take the service instance; each setter returns the value it just
	 * stored.
	 */
	public static String setStatusText(ZdaService instance, final String aStatusText) {
		return instance.statusText = aStatusText;
    }

	public static boolean isStarted(ZdaService instance) {
		return instance.started;
    }

	public static boolean checkPermitted(ZdaService instance, final ZdaCallback cb) {
		return instance.isPermitted(cb);
    }
	

	public static boolean setStarted(ZdaService instance,final boolean isStarted) {
		return instance.started = isStarted;
    }

    /**
     * Returns true for every callback, so checkPermitted returns true as well.
     */
    private boolean isPermitted(final ZdaCallback cb)
    {
        return true;
    }

	public static String[] getPermissions() {
		return ZdaService.permissions;
	}

    public static void refreshForeground(ZdaService instance)
    {
    	instance.updateForeground();
    }


	public static String[] getLocationPermissions() {
		return ZdaService.locationPermissions;
	}

    /**
     * Goes foreground only when the "showNotification" preference (true when absent) is set and
     * the agent is ACTIVE; any other combination removes the notification.
     */
    private void updateForeground()
    {
        if (notification != null)
        {
            if (ZdaAgent.getInstance().getPrefs().getBoolean("showNotification", true)
                    && ZdaAgent.getInstance().getState() == AgentState.ACTIVE)
            {
                // The same fixed id on every call, so repeated calls replace the one notification
                // instead of adding another.
                startForeground(630014482, notification);
            }
            else
            {
                stopForeground(true);
            }
        }
    }

    protected void handleStartIntent(Intent intent)
    {
        // Stays false when the intent or its extras are null, for example when a START_STICKY
        // restart delivers a null intent, so the initializer then runs at once.
        boolean byBoot = false;
        if (intent != null)
        {
            Bundle extras = intent.getExtras();
            if (extras != null)
                byBoot = extras.getBoolean("boot");
        }

        if (byBoot)
        {
            // postDelayed returns false when the handler's looper is exiting; the task then runs
            // immediately instead of being lost.
            if (!this.handler.postDelayed(this.startTask, 10000))
                this.startTask.run();
        }
        else
        {
            // Start right away
            this.startTask.run();
        }
    }

    @Override
    public void onStateChanged(AgentState state)
    {
        updateForeground();
    }

    /* (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }


    @Override
    @SuppressLint({ "NewApi", "InlinedApi" })
    public void onCreate()
    {
		Resources resources = this.getResources();
		String packageName = this.getPackageName();
        int iconId;
        int nameId;
        int messageId;


        super.onCreate();

        iconId = resources.getIdentifier("zda_service_icon", "drawable", packageName);
        nameId = resources.getIdentifier("zda_service_title", "string", packageName);
        messageId = resources.getIdentifier("zda_service_text", "string", packageName);
        // getIdentifier returns 0 for a name that does not exist, so a notification is built only
        // when all three resources are present.
        if (iconId != 0 && nameId != 0 && messageId != 0)
        {
            // Foreground
            Notification.Builder builder =
                    new Notification.Builder(this)
                        .setSmallIcon(iconId)
                        .setContentTitle(this.getString(nameId))
                        .setContentText(this.getString(messageId));

            // Notification categories exist only from API 21.
            if (Build.VERSION.SDK_INT >= 21)
            {
                builder.setCategory("service");
            }
            // Builder.build() and priorities need API 16; older versions use getNotification().
            if (Build.VERSION.SDK_INT >= 16)
            {
                builder.setPriority(Notification.PRIORITY_MIN);
                this.notification = builder.build();
            }
            else
            {
            	this.notification = builder.getNotification();
            }
        }

        // Set before startTask is posted below, so both are in place by the time it runs.
        AppContext2.setContext(this.getApplicationContext());
        AppContext2.setHandler(this.handler);

        // Initialize the Bluetooth sensor
        BluetoothSensorImpl.getAdapter2();

        // Register ourselves to receive state changes from the agent, so we can update the notification
        ZdaAgent.getInstance().addStateListener(this);

        // Fallback start after 15 s even if no start command arrives; a start command posts the
        // same task again or runs it directly.
        this.handler.postDelayed(this.startTask, 15000);
    }

    @Override
    public void onDestroy()
    {
        // Removes every pending post of the task, whether it came from onCreate or from
        // handleStartIntent.
        this.handler.removeCallbacks(this.startTask);

	    ZdaAgent.getInstance().uninitialize();

        ZdaAgent.getInstance().removeStateListener(this);

        BatteryListener.getInstance().stopListening();
        CellSignalListener.getInstance().stopListening();
        BluetoothSensorImpl.getInstance().stopListening();
        WifiSensorImpl.getInstance().stopListening();
        LocationStatusListener.getInstance().stopListening();

        super.onDestroy();
    }
    
    @Override
    public void onLowMemory()
    {
        ZdaAgent.getInstance().onLowMemory();
        super.onLowMemory();
    }    
    
    @Override
    public void onStart(Intent intent, int startId)
    {
        // onStartCommand below does not call super, so the framework's default path from
        // onStartCommand to onStart is not taken, and start handling does not run twice.
        super.onStart(intent, startId);
        this.handleStartIntent(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d("ZDA", "service onStartCommand ID=" + startId);
        this.handleStartIntent(intent);
        // Asks the system to recreate the service after it is killed; the restart may arrive with
        // a null intent, which handleStartIntent treats as an immediate start.
        return START_STICKY;
    }

}
