/*
 * Hosts a WebView that shows the message inbox, set up in one of two ways when the activity is
 * created. When the intent marks a notification launch, setupDeepLinkedInbox hands the WebView to
 * ZdaInboxHelper and clears the receiver's notification. Otherwise setupMessageInbox POSTs
 * credentials to a URL taken from the extras and opens links that carry an outside_url parameter
 * in another app. On every finish the activity launches MainActivity or SplashActivity, and
 * onDestroy cancels any inbox loading the helper still has pending.
 */
package com.elvaria.android.gameday.zos;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.activity.SplashActivity;
import com.elvaria.android.gameday.utils.AnalyticsUtil;

/**
 * This Activity acts as a wrapper for the WebView containing the ZOS Inbox functionality.
 */
public class ZosInboxActivity extends ActionBarActivity {
    /**
     * These are the extra keys read in onCreate and setupMessageInbox; ZosNewMessagesReceiver sets
     * EXTRA_IS_NOTIFICATION together with raw "message_count" and "guids" extras.
     */
    public static final String EXTRA_IS_NOTIFICATION = "extra_is_notification";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_ZOS_DEVICE_GUID = "zos_device_guid";
    public static final String EXTRA_ZOS_INBOX_URL = "zos_inbox_url";
    public static final String EXTRA_ZOS_MESSAGE_GUID = "zos_message_guid";

    /**
     * Created in onCreate before either setup method runs, since both use it.
     */
    WebView webview;

    private void setupDeepLinkedInbox() {
        // Bind the UI assets
        ZdaInboxHelper.getInstance().initialize(this, getString(R.string.zda_api_key), getString(R.string.zos_app_id));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Resends the form data without asking, where the default WebViewClient declines
                // to resend.
                resend.sendToTarget();
            }
        });

        // Determine if we need to deep link to a message - if so, grab the message GUID
        Bundle data = getIntent().getExtras();
        String deviceGuid = null;
        // The receiver passes its running total and a comma-joined list of GUIDs. Only when the
        // total is exactly 1 is the list passed on as the deep-link target, so with 2 or more
        // messages the inbox opens without one.
        if ((data != null) && (data.getInt("message_count") == 1)) {
            deviceGuid = data.getString("guids");
        }

        // Show the web inbox
        ZdaInboxHelper.getInstance().showWebInbox(webview, deviceGuid);

        // Clear any notifications
        ZosNewMessagesReceiver.removeNotification(this);
    }

    private void setupMessageInbox() {
        // bind the UI assets
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Uri uri = Uri.parse(url);

                    // Returns null when the link has no outside_url parameter, and the WebView
                    // then handles it normally.
                    String outsideUrl = uri.getQueryParameter("outside_url");
                    if (outsideUrl != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(outsideUrl));
                        startActivity(intent);
                        // Returning true stops the WebView from loading the link itself, since
                        // another app has taken it.
                        return true;
                    }
                }
                catch (Exception ex) {
                    // Any failure here, for example no app to handle the link, is logged and the
                    // link falls through to normal WebView loading.
                    Log.e("TEST", "Exception opening external link in browser - " + ex.getMessage());
                }

                // The default returns false, so the WebView loads the URL in place.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                resend.sendToTarget();
            }
        });

        // Fetch the parameters we need to bring up the inbox
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing device GUID is appended as the literal text "null" in the parameters
            // below.
            String deviceGuid = getIntent().getExtras().getString(EXTRA_ZOS_DEVICE_GUID);
            String url = getIntent().getExtras().getString(EXTRA_ZOS_INBOX_URL);
            String messageGuid = getIntent().getExtras().getString(EXTRA_ZOS_MESSAGE_GUID);

            final String clientID = getString(R.string.zda_api_key);

            final String postData;
            final StringBuilder fullUrlBuilder = new StringBuilder();

            fullUrlBuilder.append(url);
            StringBuilder postParams = new StringBuilder();
            postParams.append("API_KEY" + "=" + clientID);
            postParams.append("&" + "device_guid" + "=" + deviceGuid);
            // With key K, device D and message M, the body becomes "API_KEY=K&device_guid=D&id=M"
            // and is posted to the inbox URL plus "/message"; without M it is posted to the bare
            // inbox URL.
            if (messageGuid != null) {
                postParams.append("&" + "id" + "=" + messageGuid);
                fullUrlBuilder.append("/message");
            }
            postData = postParams.toString();
            final String fullUrl = fullUrlBuilder.toString();

            // So now we load the contents of the urlToLoad here
            webview.getSettings().setJavaScriptEnabled(true);
            // The load is queued on the view's message queue rather than started inline during
            // onCreate.
            webview.post(new Runnable() {

                @Override
                public void run() {
                    // getBytes() encodes the body with the platform's default charset.
                    webview.postUrl(fullUrl, postData.getBytes());
                }
            });
        }
    }

    /**
     * After the activity finishes, MainActivity is launched only when the app state, its config
     * and its sports are all loaded; otherwise SplashActivity starts the app from the beginning.
     */
    @Override
    public void finish() {
        super.finish();

        // we need to back into the beginning of the experience
        GamedayApplication gamedayApplication = (GamedayApplication)getApplication();
        if (gamedayApplication.getAppState() != null &&
            gamedayApplication.getAppState().getAppConfig() != null &&
            gamedayApplication.getAppState().getSports() != null) {
            Intent returnIntent = new Intent(this, MainActivity.class);
            startActivity(returnIntent);
        } else {
            Intent returnIntent = new Intent(this, SplashActivity.class);
            startActivity(returnIntent);
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webview = new WebView(this);
        setContentView(webview);

        // A missing extra and a false extra both lead to the plain message inbox.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(EXTRA_IS_NOTIFICATION)
                && getIntent().getExtras().getBoolean(EXTRA_IS_NOTIFICATION, false)) {
            setupDeepLinkedInbox();
        }
        else {
            setupMessageInbox();
        }

        // Set the title based on the passed-in extra
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(EXTRA_TITLE)) {
            // The title is set after setup, and only when the extra is present.
            setTitle(getIntent().getExtras().getString(EXTRA_TITLE));
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the helper's pending inbox work before the activity is torn down.
        ZdaInboxHelper.getInstance().cancelShowWebInbox();

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Resources res = getResources();
        // The screen view is sent to analytics only when the is_tablet resource is true.
        if (res.getBoolean(R.bool.is_tablet)) {
            AnalyticsUtil.sendAnalyticsScreenView("ZOS Inbox", null);
        }
    }

}
