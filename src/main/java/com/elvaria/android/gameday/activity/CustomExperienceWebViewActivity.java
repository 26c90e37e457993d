package com.elvaria.android.gameday.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web experience (the More tab's experience link) full screen, under the title it was
 * started with. Links open inside it; back steps back through the pages before leaving.
 */
public class CustomExperienceWebViewActivity extends AppCompatActivity {

    public static final String URL_TO_LOAD = "URL_TO_LOAD";
    public static final String ACTIVITY_TITLE = "ACTIVITY_TITLE";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        setTitle(getIntent().getStringExtra(ACTIVITY_TITLE));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mWebView.loadUrl(getIntent().getStringExtra(URL_TO_LOAD));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
