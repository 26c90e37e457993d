package com.urbanairship.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Urban Airship's push intent receiver (not served; nothing registers with a push
 * service, so only the intents given to it arrive): hands each push action to its callback.
 */
public abstract class BaseIntentReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.OPENED";
    public static final String ACTION_CHANNEL_UPDATED = "com.urbanairship.push.CHANNEL_UPDATED";

    public static final String EXTRA_PUSH_MESSAGE_BUNDLE = "com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE";
    public static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_BUTTON_ID = "com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_ID";
    public static final String EXTRA_NOTIFICATION_BUTTON_FOREGROUND = "com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_FOREGROUND";
    public static final String EXTRA_CHANNEL_ID = "com.urbanairship.push.EXTRA_CHANNEL_ID";
    public static final String EXTRA_ERROR = "com.urbanairship.push.EXTRA_ERROR";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getBundleExtra(EXTRA_PUSH_MESSAGE_BUNDLE);
        PushMessage message = bundle == null ? null : new PushMessage(bundle);
        int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
        if (ACTION_PUSH_RECEIVED.equals(action)) {
            if (notificationId == -1) {
                onBackgroundPushReceived(context, message);
            } else {
                onPushReceived(context, message, notificationId);
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            String buttonId = intent.getStringExtra(EXTRA_NOTIFICATION_BUTTON_ID);
            if (buttonId == null) {
                onNotificationOpened(context, message, notificationId);
            } else {
                onNotificationActionOpened(context, message, notificationId, buttonId,
                        intent.getBooleanExtra(EXTRA_NOTIFICATION_BUTTON_FOREGROUND, false));
            }
        } else if (ACTION_CHANNEL_UPDATED.equals(action)) {
            if (intent.getBooleanExtra(EXTRA_ERROR, false)) {
                onChannelRegistrationFailed(context);
            } else {
                onChannelRegistrationSucceeded(context, intent.getStringExtra(EXTRA_CHANNEL_ID));
            }
        }
    }

    protected abstract void onBackgroundPushReceived(Context context, PushMessage message);

    protected abstract void onChannelRegistrationFailed(Context context);

    protected abstract void onChannelRegistrationSucceeded(Context context, String channelId);

    protected abstract boolean onNotificationActionOpened(Context context, PushMessage message, int notificationId, String buttonId, boolean isForeground);

    protected abstract boolean onNotificationOpened(Context context, PushMessage message, int notificationId);

    protected abstract void onPushReceived(Context context, PushMessage message, int notificationId);
}
