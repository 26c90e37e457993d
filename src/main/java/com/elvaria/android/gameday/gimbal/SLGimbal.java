/*
 * Turns Gimbal communications into Bundles of string attributes and delivers them to the app, both
 * by launching MainActivity and by broadcasting Intents with a fixed action. The communication
 * listener registered through setCommunicationEventListener has two paths: when communications are
 * presented for a visit, one Intent is broadcast per communication, and a notification click
 * forwards only the last one. Each Bundle carries the expiry as absolute epoch milliseconds under
 * the ttl key, the form the coupon dialog reads. The place listener only logs visits.
 */
package com.elvaria.android.gameday.gimbal;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.gimbal.android.Communication;
import com.gimbal.android.CommunicationListener;
import com.gimbal.android.PlaceEventListener;
import com.gimbal.android.Push;
import com.gimbal.android.Visit;
import com.elvaria.android.gameday.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;


public class SLGimbal extends SLGimbalAbstract {

    /**
     * Action for every broadcast sent here; the Bundle travels in the KEY_SLGIMBAL_DIALOGS_LIST
     * extra.
     */
    public static final String GIMBAL_NEW_EVENT_ACTION = "GIMBAL_EVENT_ACTION";
    public static final String KEY_PREFERENCE_FILE = "beacon_coupon_prefs";
    /**
     * These keys are shared with the coupon dialog and its preference file; attribute keys are
     * lowercased so they match them.
     */
    public static final String KEY_GIMBAL_CODE = "couponcode";
    public static final String KEY_GIMBAL_TTL_MINS_IN_MILLI = "ttlminutes";
    public static final String KEY_GIMBAL_TITLE = "title";
    public static final String KEY_GIMBAL_MESSAGE = "body";

    public static final String KEY_SLGIMBAL_DIALOGS_LIST = "slgimbal_dialogs_list";

    /**
     * Copies the value of each non-null attribute key into the Bundle and overwrites the shared
     * mGimbalAttributes list with this communication's keys. The ttl key is matched ignoring case
     * and converted from minutes to an expiry instant.
     */
    public Bundle getAttributes(Communication communication) {

        Bundle bundle = new Bundle();

        if (communication != null && communication.getAttributes() != null) {
            mGimbalAttributes = communication.getAttributes().getAllKeys();
            if (mGimbalAttributes != null) {

                for (String key : mGimbalAttributes) {

                    if (key != null) {

                        if (key.equalsIgnoreCase(SLGimbal.KEY_GIMBAL_TTL_MINS_IN_MILLI)) {
                            // Example: "30" at time 1,000,000 ms gives "2800000". An attribute that
                            // is not a whole number is skipped, so no expiry is bundled.
                            try {
                                int minutesToExpiration = Integer.valueOf(communication.getAttributes().getValue(key));
                                bundle.putString(SLGimbal.KEY_GIMBAL_TTL_MINS_IN_MILLI,
                                        String.valueOf(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutesToExpiration))
                                );
                            } catch (NumberFormatException e) {
                                Log.e("INFO", "Ignoring non-numeric value for key = " + key, e);
                            }
                        } else {
                            // Lowercasing lets an attribute named, for example, CouponCode reach
                            // the dialog under the couponcode key it reads.
                            bundle.putString(key.toLowerCase(), communication.getAttributes().getValue(key));
                            //print bundle Logs
                            Log.e("INFO", "key = " + key + "value = " + communication.getAttributes().getValue(key));
                        }
                    }
                }
            }
        }

        // An empty result becomes null so callers can tell that no attributes were usable.
        return bundle.size() < 1 ? null : bundle;
    }

    /**
     * Keeps one Bundle per communication, in iteration order. A communication with no usable
     * attributes gets only its title and description, and because that Bundle has no code, the
     * dialog shows it as a plain message.
     */
    final  List<Bundle> addAllCommunicationsToBundleList(Collection<Communication> communications) {

        List<Bundle> bundleList = new ArrayList<>();

        for (Communication item : communications) {

            Bundle bundle = getAttributes(item);

            if (bundle == null) {
                bundle = new Bundle();
                bundle.putString(KEY_GIMBAL_TITLE, item.getTitle());
                bundle.putString(KEY_GIMBAL_MESSAGE, item.getDescription());
            }

            bundleList.add(bundle);
        }

        return bundleList;
    }

    /**
     * Uses toArray to pick the last element in the collection's iteration order, then builds its
     * Bundle through the same path; an empty collection gives an empty list.
     */
    final List<Bundle> addLastCommunicationToBundleList(Collection<Communication> communications) {

        List<Bundle> bundleList = new ArrayList<>();

        if (communications.size() > 0) {
            List<Communication> communicationList = new ArrayList<Communication>();
            Object[] obtArr = communications.toArray();
            communicationList.add((Communication) obtArr[obtArr.length - 1]);
            bundleList = addAllCommunicationsToBundleList(communicationList);
        }

        return bundleList;
    }

    /**
     * Sends a single broadcast carrying one Bundle under the list key.
     */
    final void notifyActivity(final Bundle bundledMessages) {
        Intent gimbalEvent = new Intent();
        gimbalEvent.putExtra(KEY_SLGIMBAL_DIALOGS_LIST, bundledMessages);
        gimbalEvent.setAction(GIMBAL_NEW_EVENT_ACTION);
        mContext.sendBroadcast(gimbalEvent);
    }

    /**
     * With lastOnly, only the final Bundle is sent, and nothing for an empty list; otherwise each
     * Bundle goes out as its own broadcast, in list order.
     */
    final void notifyActivity(final List<Bundle> bundledMessages, boolean lastOnly) {
        if (lastOnly) {
            if (bundledMessages.size() > 0) {
                sendBroadcast(new Intent(), bundledMessages.get(bundledMessages.size() - 1));
            }
        } else {
            for (Bundle bundle : bundledMessages) {
                sendBroadcast(new Intent(), bundle);
            }
        }
    }

    private void sendBroadcast(final Intent gimbalEvent, final Bundle bundledMessages) {
        gimbalEvent.putExtra(KEY_SLGIMBAL_DIALOGS_LIST, bundledMessages);
        gimbalEvent.setAction(GIMBAL_NEW_EVENT_ACTION);
        mContext.sendBroadcast(gimbalEvent);
    }

    /**
     * Registering through the base class also starts communication delivery if it is not already
     * running, and records the listener so it can be removed later.
     */
    @Override
    public void setCommunicationEventListener() {

        addCommunicationEventListener(new SLGimbalCommunicationListener());
    }

    @Override
    public void setPlaceEventListener() {
        addPlaceEventListener(new SLGimbalPlaceEventListener());
    }

    /**
     * Only logs visit details; place events produce no Bundle or broadcast.
     */
    public class SLGimbalPlaceEventListener extends PlaceEventListener {

        @Override
        public void onVisitStart(Visit visit) {
            Log.i("onVisitStart", visit.toString());
            Log.i("onVisitStart", "Dwell time = " + visit.getDwellTimeInMillis());
            Log.i("onVisitStart", "Arrival Time = " + visit.getArrivalTimeInMillis());
            Log.i("onVisitStart", "Place = " + visit.getPlace());
        }

        @Override
        public void onVisitEnd(Visit visit) {
            Log.i("onVisitEnd", visit.toString());
            Log.i("onVisitEnd", "Departure Time = " + visit.getDepartureTimeInMillis());
        }
    }

    public class SLGimbalCommunicationListener extends CommunicationListener {

        @Override
        public void onNotificationClicked(final List<Communication> communications) {

            // Only the most recent communication in the click is used.
            final List<Bundle> bundledMessages = addLastCommunicationToBundleList(communications);

            if (bundledMessages == null || bundledMessages.size() < 1) {
                return;
            }

            // Create an Intent

            final Intent intent = new Intent(mContext, MainActivity.class);

			/*
             * FLAG_ACTIVITY_SINGLE_TOP: If set, the activity will not be
			 * launched if it is already running at the top of the history stack.
			 */
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			/* Setting the class of the given intent. */
            intent.setClass(mContext, MainActivity.class);

            // Attaches only the last Bundle, not the list, under the list key.
            if (bundledMessages.size() > 0) {
                intent.putExtra(KEY_SLGIMBAL_DIALOGS_LIST, bundledMessages.get(bundledMessages.size() - 1));
            }

            // Request code and flags are both 0. send passes the same intent again as fill-in, and
            // a cancelled PendingIntent is only logged.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
            try {
                pendingIntent.send(mContext, 0, intent);
            } catch (PendingIntent.CanceledException e) {
                Log.e("onClicked", e.getMessage(), e);
            }

            // also broadcast the last message after a short delay

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads from the captured final list, which the early return above guarantees
                    // is non-empty, so get(size - 1) is in range.
                    notifyActivity(bundledMessages.get(bundledMessages.size() - 1));
                }
            }, 500);
        }

        /**
         * Suppresses the system notification while the app is in the foreground.
         */
        @Override
        public Collection<Communication> presentNotificationForCommunications(Collection<Communication> communications, Push push) {

            if (isAppInForeground(mContext)) {
                return null;
            }
            return communications;
        }

        @Override
        public Collection<Communication> presentNotificationForCommunications(Collection<Communication> communications, Visit visit) {

			/* let's show you what's in this visit */
            Log.i("presentNotification", "Collection = " + communications.toString());
            Log.i("presentNotification", "Collection size = " + communications.size());
            Log.i("presentNotification", visit.toString());
            Log.i("presentNotification", "Dwell time = " + visit.getDwellTimeInMillis());
            Log.i("presentNotification", "Arrival Time = " + visit.getArrivalTimeInMillis());
            Log.i("presentNotification", "Place = " + visit.getPlace());

            // Every communication in the visit yields a Bundle, and each is broadcast. An empty
            // collection makes the method return null; otherwise the same collection is returned.
            List<Bundle> bundledMessages = addAllCommunicationsToBundleList(communications);

            if (bundledMessages == null || bundledMessages.size() < 1) {
                communications = null;
            }
            else {
                notifyActivity(bundledMessages, false);
            }

            return communications;
        }
    }
}
