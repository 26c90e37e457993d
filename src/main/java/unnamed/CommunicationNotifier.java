/*
 * Posts one Android notification for a batch of communication entries. A broadcast PendingIntent
 * carries every communication identifier so that a tap can be reported back. Title and text come
 * from the first entry. When no entry has a builder the default layout is used; otherwise the loop
 * over entries keeps the notification built for the last entry. The notification id is the
 * caller's priority, so a later batch with the same priority replaces an earlier one on screen.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Random;

/**
 * Helper class to encapsulate Android notification building and posting
 */
public class CommunicationNotifier {

    private static final Logger logger = ProximityUtils.createComponentLogger(CommunicationNotifier.class.getName());
    private Random random = new Random();
    private PlatformVersion settings;
    private final Context context;
    /**
     * The app's launcher icon, taken from its ApplicationInfo, serves as the small icon for
     * default-layout notifications.
     */
    private int smallIcon;
    private NotificationManager notificationManager;

    public CommunicationNotifier(Context context, AndroidServices services, PlatformVersion settings) {
        this.context = context;
        this.settings = settings;
        this.smallIcon = context.getApplicationInfo().icon;
        
        this.notificationManager = services.getNotificationManager();
    }

    private static boolean noCustomBuilders(List<CommunicationEntry> communications) {
        for (CommunicationEntry entry : communications) {
            if (entry.getBuilder() != null) {
                return false;
            }
        }
        return true;
    }

    private static String [] toIdentifiers(List<CommunicationEntry> entries){
        String[] communicationIdArray = new String[entries.size()];
        for( int i =0 ; i< entries.size() ; i++) {
        	communicationIdArray[i] = entries.get(i).getCommunication().getIdentifier();
        }
        return communicationIdArray;
    }
    
    public final void show(List<CommunicationEntry> communications, int priority) {
        // Nothing is shown before Honeycomb MR1 or for a null list.
        if (!this.settings.isHoneycombMr1OrLater() || (communications == null)) {
            return;
        }

        // A random request code keeps the PendingIntents of different batches apart. With
        // FLAG_UPDATE_CURRENT, an equal code and intent would overwrite the earlier intent's
        // extras.
        int requestCode = this.random.nextInt(); // single random instance

        Intent intent = new Intent();
        // Identifiers are stored in entry order, one per entry.
        intent.putExtra("COMMUNICATION_IDS_KEY", toIdentifiers(communications));
        // Restricting the intent to the app's own package keeps the broadcast within the app.
        intent.setPackage(this.context.getPackageName());
        intent.setAction("com.gimbal.internal.communication.COMMUNICATION_CLICKED_INTENT_ACTION");

        Notification notification = null;

        String title = communications.get(0).getCommunication().getTitle();
        String description = communications.get(0).getCommunication().getDescription();
        PendingIntent pIntent = PendingIntent.getBroadcast(this.context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //Adds default UI if none provided and converts to notification
        if (noCustomBuilders(communications)) {
            notification = new Notification.Builder(this.context)
                    .setNumber(communications.size())
                    .setSmallIcon(this.smallIcon)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setContentIntent(pIntent).build();
        } else {// otherwise the last entry decides: its own builder or the default UI
            for(final CommunicationEntry comm : communications){
                if(comm.getBuilder()!=null) {
                    // A custom builder keeps its own title and text; only the count and the click
                    // intent are overwritten.
                    notification = comm.getBuilder().setNumber(communications.size()).setContentIntent(pIntent).build();
                } else {
                    notification = new Notification.Builder(this.context)
                    .setSmallIcon(this.smallIcon)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setNumber(communications.size())
                    .setContentIntent(pIntent)
                    .build();
                    }
            }
        }
        if (notification != null) {
            this.notificationManager.notify(priority, notification);
        }
    }
}
