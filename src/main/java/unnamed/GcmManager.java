package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

/**
 * Provide access to device GCM/Push service
 */
public class GcmManager implements PushService {
    private static GcmManager instance = null;

    private int retryDelay = 10000;
    private PushListener listener = null;

    private GcmManager() {
        instance = this;
    }

    public static synchronized GcmManager getInstance() {
        if (instance == null) {
            instance = new GcmManager();
        }
        return instance;
    }

    private void setRetryDelay(int delayMS) {
        retryDelay = delayMS;
    }

    /**
     * Create a Android API 21 compatible register intent.
     *
     * Returns:
     *  the register intent; on API 21 and above it is bound to the GmsCore handler,
     *      or null if no valid registration intent handler could be found.
     */
    private static Intent createRegisterIntent(Context context) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");

        if (Build.VERSION.SDK_INT >= 21) {
            // handle API 21+
            List<ResolveInfo> resolveInfos;

            resolveInfos = context.getPackageManager().queryIntentServices(intent, 0);

            intent = null;

            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (resolveInfo.serviceInfo != null &&
                            resolveInfo.serviceInfo.packageName != null &&
                            resolveInfo.serviceInfo.packageName.equals("com.google.android.gms") &&
                            resolveInfo.serviceInfo.name != null) {
                        // The intent handler is in the Google GMS core, use this registration
                        // intent as it will be handled.
                        LogFacade.debug("GCM register intent handler set to " +
                                resolveInfo.serviceInfo.packageName + "/" + resolveInfo.serviceInfo.name);
                        intent = new Intent("com.google.android.c2dm.intent.REGISTER");
                        intent.setComponent(new ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name));
                        break;
                    }
                }
            }
        }

        return intent;
    }

    private int getRetryDelay() {
        return retryDelay;
    }

    private synchronized PushListener getListener() {
        return listener;
    }


    /**
     * Try to obtain a server token again shortly
     *
     * @param context application context
     */
    public synchronized void scheduleRetry(Context context) {
        int delay = getRetryDelay();

        LogFacade.debug("Retrying GCM registration in " + delay / 1000 + " seconds");

        ZdaAgent.getInstance().getScheduler().clearType(delay / 1000);
        setRetryDelay(delay * 2);
    }

    /**
     * Handler for any registration results received from the GCM server.
     *
     * @param context application context
     * @param intent intent from the GCM server
     */
    public void handleRegistrationIntent(Context context, Intent intent) {
        SharedPreferences preferences;

        preferences = context.getSharedPreferences("ZDASettings", 0);

        // Ignore intents not related to any registration request we have sent.
        if (preferences.getBoolean("REGISTER_CALLED", false)) {
            String id = intent.getStringExtra("registration_id");
            String err = intent.getStringExtra("error");

            if (err != null) {
                LogFacade.warn("Failed to register for GCM - " + err);
                scheduleRetry(context);
            } else if (intent.getStringExtra("unregistered") != null) {
                LogFacade.debug("GCM unregistration successful");
            } else if (id != null) {
                // Store registration ID
                LogFacade.debug("Got GCM registration ID - " + id);
                LogFacade.debug("GCM registration successful");
                storeRegistrationId(id);
                ZdaAgent.getInstance().getLocationStore().setEnabled(true);
            }
        }
    }

    /**
     * Handler for any GCM messages.
     *
     * @param intent The intent from the GCM server
     */
    public void handleMessage(Intent intent) {
        String senderId;

        if (((senderId = intent.getExtras().getString("from")) != null) && senderId.equals("YOUR_GCM_SENDER_ID")) {
            LogFacade.debug("GCM message received");

            String messagePayload = intent.getExtras().getString("message");

            LogFacade.debug("GCM message payload = " + messagePayload);

            PushListener listener = getListener();

            if (listener != null) {
                listener.onMessage(messagePayload);
            }
        }
    }

    /**
     * Register a listener to receive any GCM message events
     *
     * @param listener listener
     */
    @Override
    public synchronized void setListener(PushListener listener) {
        this.listener = listener;
    }

    /**
     * Store the push ID into persistent storage
     * @param id ID
     */
    @Override
    public synchronized void storeRegistrationId(String id) {
        try {
            // Grab the application context from the AppContext convenience class
            Context context = AppContext2.getContext();
            SharedPreferences preferences = context.getSharedPreferences("ZDASettings", 0);
            SharedPreferences.Editor editor = preferences.edit();
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            editor.putString("GCM_REG_ID", id);
            editor.putInt("GCM_REG_APP_VERSION", pi.versionCode);
            editor.commit();
        } catch (Exception exception) {
            LogFacade.error("Exception storing GCM push ID - " + exception.getMessage());
        }
    }

    @Override
    public int getMaxRetries() {
        return 6;
    }

    @Override
    public int getBackoffMultiplier() {
        return 2;
    }

    /**
     * Initiate registration for the GCM service
     */
    @Override
    public synchronized void register() {
        boolean register = true;
        String id;

        // Check reg status
        try {
            // Grab the application context from the AppContext convenience class
            Context context = AppContext2.getContext();
            SharedPreferences preferences = context.getSharedPreferences("ZDASettings", 0);
            int version;

            id = preferences.getString("GCM_REG_ID", null);

            version = preferences.getInt("GCM_REG_APP_VERSION", -1);
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            if ((id != null) && (version == pi.versionCode)) {
                register = false;
            }
        } catch (Exception exception) {
            // Keep GCM registration as true
        }

        if (register) {
            Context context = AppContext2.getContext();

            // Register for GCM
            try {
                SharedPreferences preferences = context.getSharedPreferences("ZDASettings", 0);
                SharedPreferences.Editor editor = preferences.edit();

                // Mark that a registration request has been sent
                editor.putBoolean("REGISTER_CALLED", true);

                editor.commit();

                LogFacade.debug("Registering for GCM");

                Intent intent = createRegisterIntent(context);

                // If intent is null, we didn't find a valid registration intent handler
                if (intent != null) {
                    intent.putExtra("app", (PendingIntent.getBroadcast(context, 0, new Intent(), 0)));

                    intent.putExtra("sender", "YOUR_GCM_SENDER_ID");
                    context.startService(intent);
                } else {
                    LogFacade.warn("Unable to register for GCM");
                }
            } catch (Exception exception) {
                LogFacade.error("Exception registering for GCM - " + exception.getMessage());
            }
        } else {
            LogFacade.debug("Already registered for GCM");
        }
    }

    /**
     * Clear any registered listener
     */
    @Override
    public synchronized void clearListener() {
        listener = null;
    }

    /**
     * @return the push ID from persistent storage
     */
    @Override
    public synchronized String getRegistrationId() {
        String id = null;

        try {
            Context context = AppContext2.getContext();
            SharedPreferences preferences = context.getSharedPreferences("ZDASettings", 0);

            id = preferences.getString("GCM_REG_ID", null);
        } catch (Exception exception) {
            LogFacade.error("Exception reading GCM push ID - " + exception.getMessage());
        }

        return id;
    }
}
