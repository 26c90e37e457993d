/*
 * Builds a full-screen, non-cancelable pager of what's-new slides parsed from a JSON raw resource
 * into WhatsNewItem objects. It follows the same steps as the welcome pager: load the data, size
 * the pager from the adapter's count, pick a background from the color string and attach a circle
 * indicator. Unlike that pager, it adds no page listener. Instead the adapter receives a weak
 * reference to this dialog, so the slide views can dismiss it themselves.
 */
package com.elvaria.android.gameday.view;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.adapter.GamedayWhatsNewAdapter;
import com.elvaria.android.gameday.model.WhatsNewItem;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class WhatsNewDialog extends Dialog {

    private ParallaxViewPager mViewPager;
    private String mWelcomeScreenColor;
    public static final String WELCOME_SCREEN_COLOR_KEY = "welcomeScreenColor";

    private GamedayWhatsNewAdapter mAdapter;
    private CirclePageIndicator mPageIndicator;
    /**
     * Held weakly so this dialog does not keep the application object reachable; the same
     * reference is handed to the adapter.
     */
    WeakReference<GamedayApplication> mApplication;

    public WhatsNewDialog(Context context, int dataResourceId, WeakReference<GamedayApplication> application) {
        this(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen, dataResourceId, application);
    }

    public WhatsNewDialog(Context context, int theme, int dataResourceId, WeakReference<GamedayApplication> application) {
        super(context, theme);
        setCancelable(false);
        setContentView(R.layout.dialog_whats_new);
        // Created before loadData so the parsed list has somewhere to go, and before the pager so
        // its count can size the page limits.
        mAdapter = new GamedayWhatsNewAdapter(application, new WeakReference<>(this));
        mApplication = application;
        loadData(dataResourceId);
        mViewPager = (ParallaxViewPager) findViewById(R.id.welcome_viewpager);
        mViewPager.setMaxPages(mAdapter.getCount());
        // Keeping as many offscreen pages as there are slides means no slide is torn down and
        // rebuilt while the user swipes.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        mWelcomeScreenColor = getContext().getString(R.string.welcomeScreenColor);
        if (mWelcomeScreenColor == null) {
            mWelcomeScreenColor = "";
        }
        // Unknown or empty color names fall back to background_3, the same as in the welcome
        // pager.
        switch (mWelcomeScreenColor) {
            case "blue":
                mViewPager.setBackgroundAsset(R.drawable.welcome_screen_blue);
                break;
            case "gold":
                mViewPager.setBackgroundAsset(R.drawable.welcome_screen_gold);
                break;
            case "green":
                mViewPager.setBackgroundAsset(R.drawable.welcome_screen_green);
                break;
            case "maroon":
                mViewPager.setBackgroundAsset(R.drawable.welcome_screen_maroon);
                break;
            case "orange":
                mViewPager.setBackgroundAsset(R.drawable.welcome_screen_orange);
                break;
            case "purple":
                mViewPager.setBackgroundAsset(R.drawable.welcome_screen_purple);
                break;
            case "red":
                mViewPager.setBackgroundAsset(R.drawable.welcome_screen_red);
                break;
            case "yellow":
                mViewPager.setBackgroundAsset(R.drawable.welcome_screen_yellow);
                break;
            default:
                mViewPager.setBackgroundAsset(R.drawable.background_3);
                break;
        }
        mViewPager.setAdapter(mAdapter);

        mPageIndicator = (CirclePageIndicator) findViewById(R.id.pageindicator);
        mPageIndicator.setViewPager(mViewPager);
    }

    /**
     * Reads the whole resource into one buffer sized by available() and decodes it as UTF-8. A
     * non-positive id gives null, as does an IOException, and the stream is closed in every case.
     */
    private String loadJSONFromResource(int jsonResourceId) {
        String json = null;
        if (jsonResourceId > 0) {
            InputStream is = getContext().getResources().openRawResource(jsonResourceId);
            if (is != null) {

                try {
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    if (buffer != null) {
                        is.read(buffer);
                        json = new String(buffer, "UTF-8");
                    }
                } catch (IOException ex) {
                    return null;
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        //Not really clear how to handle - it is read only anyway...
                    }

                }
            }
        }
        return json;
    }

    private void loadData(int dataResourceId) {
        if (dataResourceId > 0) {
            if (mAdapter == null) {
                mAdapter = new GamedayWhatsNewAdapter(mApplication, new WeakReference<>(this));
            }
            String jsonString = loadJSONFromResource(dataResourceId);
            if (jsonString != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<WhatsNewItem>>() {
                }.getType();
                // If parsing is skipped because the JSON is null, the adapter keeps its previous
                // data and the pager is sized from that.
                mAdapter.data = gson.fromJson(jsonString, type);
            }
        }
    }
}
