/*
 * Extends the shared Gimbal handling with Ring of Honor behaviour, keyed on a deepLink attribute
 * split on a pipe, such as roh|area or roh|beacon|3. doGimbalSetup starts an asynchronous fetch of
 * the card JSON into mJson, which CardViewPager reads later, and then runs the base setup. The
 * place listener stores the visit's link in mGimbalDeepLink and shows the area dialog or switches
 * the open pager's card set; the communication listener uses that stored link to decide whether to
 * present a notification, and routes ROH clicks to MainActivity. Other links go to the base class.
 * The supress_dialog preference, written by the dialog buttons, mutes area prompts.
 */
package com.elvaria.android.gameday.gimbal.roh;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gimbal.android.Communication;
import com.gimbal.android.Visit;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.gimbal.SLGimbal;
import com.elvaria.android.gameday.gimbal.SLGimbal.SLGimbalCommunicationListener;
import com.elvaria.android.gameday.gimbal.SLGimbal.SLGimbalPlaceEventListener;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.List;


public class SLGimbalROH extends SLGimbal {

    /**
     * Zero-based card set index from the last beacon link; stays -1 until one is parsed.
     */
    public int mCardIndex = -1;
    /**
     * Raw card JSON from the last successful fetch; null until a response arrives.
     */
    public String mJson;
    /**
     * Set by CardViewPager.onCreate and cleared in its onDestroy, so beacon visits can reload
     * cards in the open pager.
     */
    public CardViewPager mViewPagerActivity;
    public Boolean mViewPagerActivityExists;

    private SharedPreferences mSharedPreferences;

    /**
     * Created lazily from the application context on first use and reused afterwards.
     */
    final SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
        }
        return mSharedPreferences;
    }

    /**
     * Builds the URL from a templated string resource and queues a GET (method 0 in Volley) for
     * it. The call returns at once; mJson is filled later on the main thread when the response
     * arrives.
     */
    private void loadROHconfig(){
        // Get json URL
        String url = ((GamedayApplication)mContext.getApplicationContext()).getPopulatedTempletizedUrl(mContext.getResources().getString(R.string.rps_roh_url));

        // Request JSON
        Volley
                .newRequestQueue(mContext)
                .add(new StringRequest(0,
                        url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                mJson = response;
                            }
                        },
                        new Response.ErrorListener() {
                            // Failures are ignored, so mJson keeps its previous value, null if no
                            // fetch has succeeded.
                            @Override
                            public void onErrorResponse(VolleyError requestError) {
                            }
                        }) {
                    @Override
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {
                        String utf8String;
                        Response<String> errorResponse;
                        try {
                            // Decodes the body as UTF-8 whatever charset the headers name, and
                            // keeps the headers' cache rules for Volley's cache.
                            utf8String = new String(response.data, "UTF-8");
                            return Response.success(utf8String, HttpHeaderParser.parseCacheHeaders(response));

                        } catch (UnsupportedEncodingException e) {
                            // Reached only if the platform lacks UTF-8; Volley then passes the
                            // ParseError to the error listener.
                            errorResponse = Response.error(new ParseError(e));
                            return errorResponse;
                        }
                    }
                });
    }

    /**
     * Builds a titleless dialog from the area layout whose btnMaybeLater button dismisses it.
     */
    private static void showGenericDialog(Context context, String title, String description) {
        final Dialog dialog = new Dialog(context);

        // The title feature must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_roh_area_dialog);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
        Button btnMaybeLater = (Button) dialog.findViewById(R.id.btnMaybeLater);

        tvTitle.setText(title);
        tvDescription.setText(description);

        btnMaybeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    static void showMaybeLaterDialog(Context context) {
        showGenericDialog(
            context,
            context.getResources().getString(R.string.rps_roh_maybe_later_title),
            context.getResources().getString(R.string.rps_roh_maybe_later_description)
        );
    }

    /**
     * Asks whether to open the card pager. Every button dismisses the dialog and writes
     * supress_dialog: only btnYesSupress stores true, the other two store false, so the next area
     * entry prompts again.
     */
    static void showROHAreaDialog(final Context context) {
        // The application's default preferences, the same store getSharedPreferences reads, so the
        // choice affects onVisitStart and presentNotificationForCommunications.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_roh_area_dialog_newyes);

        Button btnYesOpenRoh = (Button) dialog.findViewById(R.id.btnYesOpenRoh);
        Button btnYesSupress = (Button) dialog.findViewById(R.id.btnYesSupress);
        Button btnNoSupress = (Button) dialog.findViewById(R.id.btnNoSupress);

        btnYesOpenRoh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open ROH
                Intent mIntent = new Intent(context, CardViewPager.class);
                // Started without a card_set extra, so the pager shows its welcome page.
                context.startActivity(mIntent);

                // commit writes synchronously, so the value is stored before the next visit event
                // reads it.
                sharedPreferences.edit().putBoolean("supress_dialog", false).commit();

                dialog.dismiss();
            }
        });

        btnYesSupress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMaybeLaterDialog(context);

                sharedPreferences.edit().putBoolean("supress_dialog", true).commit();

                dialog.dismiss();
            }
        });

        btnNoSupress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMaybeLaterDialog(context);

                sharedPreferences.edit().putBoolean("supress_dialog", false).commit();

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void doGimbalSetup() {

        // Queues the card JSON fetch, then runs the base setup; the fetch does not wait for a
        // response.
        loadROHconfig();
        super.doGimbalSetup();
    }


    @Override
    public void setCommunicationEventListener() {
        // Register the communication listener
        addCommunicationEventListener(new SLGimbalCommunicationListener() {
            @Override
            public void onNotificationClicked(List<Communication> communications) {

                // See if this is an roh notification or another type
                String deepLinkStr = new String();
                // Only the first communication is inspected for a deepLink attribute.
                if (communications != null && communications.get(0) != null && communications.get(0).getAttributes() != null &&
                        communications.get(0).getAttributes().getAllKeys() != null ) {

                    for (String attributeKey : communications.get(0).getAttributes().getAllKeys()) {
                        if (attributeKey.equals("deepLink")) {
                            deepLinkStr = communications.get(0).getAttributes().getValue("deepLink");
                        }
                    }
                }
                // If no deepLink was found this array of three nulls is kept, so its first slot is
                // null and the click goes to the base class.
                String[] deepLinkParams = new String[3];
                if (deepLinkStr != null && !deepLinkStr.isEmpty()) {
                    // For example roh|area splits into roh and area; the pipe is escaped because
                    // split takes a regex.
                    deepLinkParams = deepLinkStr.split("\\|");
                }

                // Check if ROH
                if ( deepLinkParams.length==0 || deepLinkParams[0] == null || !deepLinkParams[0].equalsIgnoreCase("roh") ) {
                    // Not an ROH notification. Send to super.
                    super.onNotificationClicked(communications);
                }
                else {
                    // This is ROH

                    // Check if area or beacon
                    if (deepLinkParams[1] != null && deepLinkParams[1].equalsIgnoreCase("area")) {
                        // This is ROH Area

                        // Launch activity
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // Pass extra to tell app what section to open
                        intent.putExtra("extra_selected_section", mContext.getString(R.string.main_nav_roh));
                        // Set the bool for supressing the area dialog when simply launching this activity.
                        PreferenceManager
                                .getDefaultSharedPreferences(mContext.getApplicationContext())
                                .edit()
                                .putBoolean("has_entered_area", true)
                                .commit();
                        // NEW_TASK is required because the activity is started from the
                        // application context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.getApplicationContext().startActivity(intent);

                        // Show the area dialog. Just like entering area.
                        showROHAreaDialog(mContext);
                    }
                    else {
                        // This is ROH Beacon

                        // Launch activity
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A beacon click only brings up MainActivity, with no section extra.
                        mContext.getApplicationContext().startActivity(intent);
                    }

                }
            }

            // Suppress the notification while the app is in the foreground or the area dialog is suppressed.
            @Override
            public Collection<Communication> presentNotificationForCommunications(Collection<Communication> communications, Visit visit) {
                // Stays null unless the base class is consulted, so an ROH link while the app is
                // in the foreground yields null.
                Collection<Communication> collection = null;

                // mGimbalDeepLink is the link stored by the latest onVisitStart, which resets it
                // to null for non-ROH places, so a non-null value marks an ROH visit.
                if (mGimbalDeepLink != null) {
                    // This is an ROH Gimbal notification

                    if (mAppInBackground != null && mAppInBackground) {
                        // Parse deep link
                        if (mGimbalDeepLink != null) {
                            // roh|area is muted while supress_dialog is true; beacon links and
                            // other values fall through to vibrate and sound.
                            String[] deepLinkParams = mGimbalDeepLink.split("\\|");

                            // Skip area notifications while the area dialog is suppressed.
                            if (deepLinkParams[0] != null && deepLinkParams[0].equalsIgnoreCase("roh") && deepLinkParams[1] != null && deepLinkParams[1].equalsIgnoreCase("area")) {
                                if (getSharedPreferences().getBoolean("supress_dialog", false)) {
                                    return null;
                                }
                            }
                        }

                        // Vibrate and play the notification sound.
                        Vibrator vibrator = (Vibrator) mContext.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        // Vibrates for one second; the argument is in milliseconds.
                        vibrator.vibrate(1000);
                        // Failures while playing the sound are only logged, so the communications
                        // are still returned.
                        try {
                            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            Ringtone r = RingtoneManager.getRingtone(mContext.getApplicationContext(), notification);
                            r.play();
                        } catch (Exception e) {
                            Log.e("presentNotification", e.getMessage(), e);
                        }

                        return communications;
                    }
                } else {
                    // This is a different Gimbal directive. Send to super to be handled properly
                    collection = super.presentNotificationForCommunications(communications, visit);
                }

                return collection;
            }
        });
    }

    @Override
    public void setPlaceEventListener() {

        // Register the place listener
        addPlaceEventListener(new SLGimbalPlaceEventListener() {
            // Classifies each visit by its place's deepLink attribute. mAppInBackground and
            // mGimbalDeepLink are recomputed here and read later by
            // presentNotificationForCommunications.
            @Override
            public void onVisitStart(Visit visit) {
                Log.i("onVisitStart", "ROH onVisitStart");

                // Determin if app in background
                mAppInBackground = !isAppInForeground(mContext);
                // Cleared first so a link from an earlier visit never carries over to this one.
                mGimbalDeepLink = null;

                // See if attributes exist for this Gimbal event
                if (visit != null && visit.getPlace() != null &&
                        visit.getPlace().getAttributes() != null && visit.getPlace()
                        .getAttributes().getAllKeys() != null) {
                    mGimbalAttributes = visit.getPlace().getAttributes().getAllKeys();

                    // Look for a deep link attribute
                    for (String attributeKey : mGimbalAttributes) {
                        if (attributeKey.equals("deepLink")) {
                            mGimbalDeepLink = visit.getPlace().getAttributes().getValue("deepLink");
                        }
                    }

                    // With no deepLink, a one-slot array of null sends the visit to the base
                    // class. For roh|beacon|3 the parts are roh, beacon and 3.
                    String[] deepLinkParams = mGimbalDeepLink != null ? mGimbalDeepLink.split("\\|") : new String[1];
                    // Resetting mGimbalDeepLink for non-ROH links lets
                    // presentNotificationForCommunications hand them to the base class.
                    if ( deepLinkParams[0] == null || !deepLinkParams[0].equalsIgnoreCase("roh") ) {
                        // Not an ROH notification. Reset and Send to super.
                        mGimbalDeepLink = null;
                        super.onVisitStart(visit);
                    }
                    else {
                        // This is ROH

                        // Check if area or beacon
                        if (deepLinkParams[1] != null && deepLinkParams[1].equalsIgnoreCase("area")) {

                            // Notify if dialog not supressed
                            if (!mAppInBackground && !getSharedPreferences().getBoolean("supress_dialog", false)) {
                                // The dialog appears only in the foreground and only while
                                // supress_dialog is false; has_entered_area is recorded either
                                // way.
                                showROHAreaDialog(mContext);
                            }

                            // Remember that the area has been entered
                            getSharedPreferences().edit().putBoolean("has_entered_area", true).commit();

                        } else if (deepLinkParams[1] != null && deepLinkParams[1].equalsIgnoreCase("beacon")) {

                            // Load correct set of cards
                            if (deepLinkParams[2] != null) {
                                // Get card set param
                                mCardIndex = Integer.parseInt(deepLinkParams[2]) - 1;

                                // update card set if the view pager activity is open
                                if (mViewPagerActivity != null && mCardIndex>=0 && mViewPagerActivityExists != null && mViewPagerActivityExists) {
                                    // The third part is one-based: 3 gives mCardIndex 2, the third
                                    // card list. The open pager is reloaded only for a
                                    // non-negative index; otherwise the index is just stored.
                                    mViewPagerActivity.loadCards(mCardIndex);
                                }
                            }
                        }
                    }

                } else {
                    // This is a different Gimbal directive. Send to super to be handled properly
                    super.onVisitStart(visit);
                }
            }
        });
    }
}
