package com.elvaria.android.gameday.gimbal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.gimbal.android.CommunicationListener;
import com.gimbal.android.CommunicationManager;
import com.gimbal.android.Gimbal;
import com.gimbal.android.PlaceEventListener;
import com.gimbal.android.PlaceManager;
import com.gimbal.internal.service.GimbalService;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;

import java.util.ArrayList;
import java.util.List;


/**
 * Owns Gimbal setup and teardown. Every listener it registers is tracked so removeGimbal
 * unregisters exactly those.
 */
public abstract class SLGimbalAbstract {

    protected static final String SUPRESS_DIALOG = "supress_dialog";
    protected static final String HAS_ENTERED_AREA = "has_entered_area";

    // list of place event listeners helps keep tight lifecycle control and
    // manage it's removal efficiently
    private final List<PlaceEventListener> mPlaceEventListeners = new ArrayList<PlaceEventListener>();

    // list of communication event listeners helps keep tight lifecycle control and
    // manage it's removal efficiently
    private final List<CommunicationListener> mCommunicationListeners = new ArrayList<CommunicationListener>();

    public Context mContext;
    public Boolean mAppInBackground;
    public List<String> mGimbalAttributes;
    public String mGimbalDeepLink;

    public abstract void setCommunicationEventListener();
    public abstract void setPlaceEventListener();

    private void removeCommunicationEventListeners() {
        if (mCommunicationListeners.size() > 0) {
            // stop communication updates and unregister all communication listeners
            CommunicationManager.getInstance().stopReceivingCommunications();
            for (CommunicationListener listener : mCommunicationListeners) {
                CommunicationManager.getInstance().removeListener(listener);
            }
            mCommunicationListeners.clear();
        }
    }

    private void removePlaceEventListeners() {
        if (mPlaceEventListeners.size() > 0) {
            // stop place updates and unregister all place event listeners
            PlaceManager.getInstance().stopMonitoring();
            for (PlaceEventListener listener : mPlaceEventListeners) {
                PlaceManager.getInstance().removeListener(listener);
            }
            mPlaceEventListeners.clear();
        }
    }

    public void addCommunicationEventListener(CommunicationListener communicationListener) {

        // The listener is registered first. b() is called only when d() returns false.
        CommunicationManager.getInstance().addListener(communicationListener);

        if (!CommunicationManager.getInstance().isReceivingCommunications()) {
            CommunicationManager.getInstance().startReceivingCommunications();
        }

        mCommunicationListeners.add(communicationListener);
    }

    public void addPlaceEventListener(PlaceEventListener placeEventListener) {

        PlaceManager.getInstance().addListener(placeEventListener);

        if (!PlaceManager.getInstance().isMonitoring()) {
            PlaceManager.getInstance().startMonitoring();
        }

        mPlaceEventListeners.add(placeEventListener);
    }

    /**
     * Order: configure with the API key, register the listeners, then start the service.
     */
    public void doGimbalSetup() {

        // configure Gimbal
        Gimbal.setApiKey(
                (GamedayApplication) mContext.getApplicationContext(),
                mContext.getResources().getString(R.string.gimbal_api_key)
        );

        // setup monitors, listeners or any listener that may benefit from Gimbal
        setPlaceEventListener();
        setCommunicationEventListener();

        // start the gimbal service allowing it to scan for beacons
        Intent gimbalServiceIntent = new Intent(mContext.getApplicationContext(), GimbalService.class);
        mContext.getApplicationContext().startService(gimbalServiceIntent);
    }

    public void initGimbal(Context context) {
        // Stored even when Gimbal is disabled, because removeGimbal reads mContext.
        mContext = context;
        if (SLGimbalFactory.enableGimbal(mContext)) {
            doGimbalSetup();
        }
    }

    public boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task in the returned list is checked, and the package comparison ignores
        // case. With no task at all the app is not in the foreground.
        List<ActivityManager.RunningTaskInfo> arr = am.getRunningTasks(Integer.MAX_VALUE);
        if (arr.isEmpty()) {
            return false;
        }
        String runningActivity = arr.get(0).topActivity.getPackageName()
                .toString();

        String packageName = context.getPackageName().toString();

        return (runningActivity.equalsIgnoreCase(packageName)) ? true : false;
    }

    /**
     * Undoes setup: stops the service, configures with a null key, then unregisters the listeners.
     * The listener lists are cleared, so a repeat call unregisters nothing more.
     */
    public void removeGimbal() {

        // stop the Gimbal service
        Intent gimbalServiceIntent = new Intent(mContext.getApplicationContext(), GimbalService.class);
        mContext.getApplicationContext().stopService(gimbalServiceIntent);

        // un-configure Gimbal
        Gimbal.setApiKey((GamedayApplication) mContext.getApplicationContext(), null);

        // remove place and communication event listeners
        removePlaceEventListeners();
        removeCommunicationEventListeners();

    }

}
