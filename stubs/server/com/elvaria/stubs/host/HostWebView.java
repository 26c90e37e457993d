package com.elvaria.stubs.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the browser engine behind WebView, which Robolectric's web view lacks: a page the
 * app posts to (postUrl) is fetched over HTTP as a form post, and the page's HTML is kept for
 * reading. Tests name it in their shadows.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    private String mPostedUrl;
    private String mPostedData;
    private String mPage;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        mPostedUrl = url;
        mPostedData = new String(postData);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(postData);
            out.close();
            mPage = new String(connection.getInputStream().readAllBytes(), "UTF-8");
        } catch (IOException e) {
            mPage = null;
        }
    }

    public String getPostedUrl() {
        return mPostedUrl;
    }

    public String getPostedData() {
        return mPostedData;
    }

    /** The HTML of the page the last post loaded, or null when it failed. */
    public String getPage() {
        return mPage;
    }
}
