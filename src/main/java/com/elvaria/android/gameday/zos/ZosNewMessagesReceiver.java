/*
 * Merges new-message broadcasts into one notification that opens the inbox. A running count and a
 * comma-joined GUID list are kept in static fields, so they carry across broadcasts while the
 * process lives, and both methods guard them with one lock. Each accepted broadcast adds to the
 * totals and reissues the notification under id 1, which replaces the one already shown.
 * removeNotification, which the deep-linked inbox calls, resets the totals and cancels that same
 * id.
 */
package com.elvaria.android.gameday.zos;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.elvaria.android.gameday.R;

public class ZosNewMessagesReceiver extends BroadcastReceiver {

    private static int totalNewMessageCount = 0;
    private static StringBuilder totalNewMessageGuids = new StringBuilder();
    /**
     * Shared by onReceive and removeNotification so that a reset cannot interleave with an update.
     */
    private static Object notificationLock = new Object();

    public static void removeNotification(Context context) {
        synchronized (notificationLock) {
            totalNewMessageCount = 0;
            totalNewMessageGuids = new StringBuilder();

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
            // Id 1 matches the notifyID used in onReceive.
            mNotificationManager.cancel(1);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String appId = intent.getStringExtra("client_id");
        // Broadcasts without a client_id, or with one that differs from this app's key, are
        // ignored.
        if ((appId == null) || (!appId.equals(context.getResources().getString(R.string.zda_api_key)))) {
            return;
        }

        // A missing count reads as 0, and then nothing is changed or shown.
        int newMessageCount = intent.getIntExtra("newCount", 0);

        // if there are new messages, then display a notification
        if (newMessageCount > 0) {
            synchronized (notificationLock) {
                // Two broadcasts with counts 2 and 3 leave a total of 5, shown as "You have 5 new
                // message(s)".
                totalNewMessageCount += newMessageCount;
                String newGuids = intent.getStringExtra("guids");

                if (newGuids != null) {
                    // A comma is added only between batches: "a" followed by "b,c" gives "a,b,c".
                    if (totalNewMessageGuids.length() > 0) {
                        totalNewMessageGuids.append(",");
                    }
                    totalNewMessageGuids.append(newGuids);
                }

                Intent resultIntent = new Intent(context, ZosInboxActivity.class);
                // Clears any activities above an inbox already on the back stack.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // These extras are read by setupDeepLinkedInbox in ZosInboxActivity.
                resultIntent.putExtra("message_count", totalNewMessageCount);
                resultIntent.putExtra(ZosInboxActivity.EXTRA_IS_NOTIFICATION, true);
                if (totalNewMessageGuids.length() > 0) {
                    resultIntent.putExtra("guids", totalNewMessageGuids.toString());
                }

                // With request code 0 and FLAG_UPDATE_CURRENT, the existing PendingIntent gets the
                // latest extras, so tapping the notification delivers the current totals.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // setup Android notification elements
                Resources res = context.getResources();
                String contentText = "You have " + totalNewMessageCount + " new message(s)";
                String contentTitle = res.getString(R.string.app_name);

                // Sets an ID for the notification, so it can be updated
                int notifyID = 1;

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setSmallIcon(R.drawable.ic_stat_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), android.R.drawable.ic_dialog_email))
                        .setContentIntent(resultPendingIntent)
                        .setDefaults(Notification.DEFAULT_ALL);

    	        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 

    	        // Builds the notification and issues it.
                mNotificationManager.notify(notifyID, mBuilder.build());
            }
        }
    }
}
