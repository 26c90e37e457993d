package com.elvaria.android.gameday.zos;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import unnamed.ConfigCommands;
import unnamed.IdentityData;
import unnamed.LocationFix2;
import unnamed.ZdaCallback;

/**
 * Shows the agent's web inbox. The agent (com.garsazo) is asked for this device's id and its inbox
 * URL; the web view then posts the app's API key and the device id to that URL, or to its
 * "/message" page with a message id, the same request ZosInboxActivity makes for the inbox opened
 * from the More section.
 */
public class ZdaInboxHelper {

    private static ZdaInboxHelper instance;

    private String mApiKey;
    private WebView mWebView;
    private String mMessageGuid;
    private String mDeviceGuid;
    private String mInboxUrl;

    public static synchronized ZdaInboxHelper getInstance() {
        if (instance == null) {
            instance = new ZdaInboxHelper();
        }
        return instance;
    }

    /**
     * The inbox is found by the API key; neither the context nor the app id is needed for it.
     */
    public void initialize(Context context, String apiKey, String appId) {
        mApiKey = apiKey;
    }

    /**
     * Loads the inbox into the web view once the agent has told both properties. A null
     * messageGuid shows the whole inbox.
     */
    public void showWebInbox(WebView webView, String messageGuid) {
        mWebView = webView;
        mMessageGuid = messageGuid;
        mDeviceGuid = null;
        mInboxUrl = null;

        ConfigCommands commands = new ConfigCommands();
        commands.getProperty(mCallback, "guid");
        commands.getProperty(mCallback, "serverInboxUrl");
    }

    /**
     * A property that arrives later loads nothing.
     */
    public void cancelShowWebInbox() {
        mWebView = null;
    }

    private void loadInbox() {
        final WebView webView = mWebView;
        if (webView == null || mDeviceGuid == null || mInboxUrl == null) {
            return;
        }

        StringBuilder postParams = new StringBuilder();
        postParams.append("API_KEY" + "=" + mApiKey);
        postParams.append("&" + "device_guid" + "=" + mDeviceGuid);
        String fullUrl = mInboxUrl;
        if (mMessageGuid != null) {
            postParams.append("&" + "id" + "=" + mMessageGuid);
            fullUrl = fullUrl + "/message";
        }
        final String postData = postParams.toString();
        final String urlToLoad = fullUrl;

        webView.post(new Runnable() {

            @Override
            public void run() {
                webView.postUrl(urlToLoad, postData.getBytes());
            }
        });
    }

    /**
     * The agent answers each property as "name=value".
     */
    private final ZdaCallback mCallback = new ZdaCallback() {

        @Override
        public void onComplete(int code, String message) {
            if (message == null || !message.contains("=")) {
                return;
            }
            String name = message.substring(0, message.indexOf('='));
            String value = message.substring(message.indexOf('=') + 1);
            if ("guid".equals(name)) {
                mDeviceGuid = value;
            } else if ("serverInboxUrl".equals(name)) {
                mInboxUrl = value;
            }
            loadInbox();
        }

        @Override
        public void onError(int code, String message) {
            Log.e("ZdaInboxHelper", "ZOS error " + code + ": " + message);
        }

        @Override
        public void onAuthenticationComplete(String result) {
        }

        @Override
        public void onLocationShotResponse(LocationFix2 location) {
        }

        @Override
        public void onMessageNotify(int first, int second, int third, int fourth, String[] values) {
        }

        @Override
        public void onLocationUpdate(LocationFix2 location) {
        }

        @Override
        public void onGetIdentitiesResponse(IdentityData[] identities) {
        }

        @Override
        public void onVersionResponse(String version) {
        }

        @Override
        public void onUpdateIdentityResponse(IdentityData[] identities) {
        }

        @Override
        public void onXmlResponse(int code, String xml) {
        }
    };
}
