/*
 * Builds a full-screen, non-cancelable onboarding pager whose slides come from a JSON raw resource
 * parsed into WelcomeItem objects. The constructor loads the data before setting up the pager,
 * because the page limits are taken from the adapter's count. It then picks a background from a
 * color string resource and links a circle indicator to the pager. The page listener forwards
 * every callback to the indicator, and reaching the last page launches the alerts screen and
 * closes the dialog.
 */
package com.elvaria.android.gameday.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.adapter.WelcomeAdapter;
import com.elvaria.android.gameday.model.WelcomeItem;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;


public class WelcomeDialog extends Dialog {

    private ParallaxViewPager mViewPager;
    private String mWelcomeScreenColor;
    public static final String WELCOME_SCREEN_COLOR_KEY = "welcomeScreenColor";

    WelcomeAdapter mAdapter;
    CirclePageIndicator mPageIndicator;
    GamedayApplication mApplication;

    /**
     * Uses the platform's full-screen, no-title black theme.
     */
    public WelcomeDialog(Context context, int dataResourceId, GamedayApplication application) {
        this(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen, dataResourceId, application);
    }

    public WelcomeDialog(Context context, int theme, int dataResourceId, GamedayApplication application) {
        super(context, theme);
        setCancelable(false);
        setContentView(R.layout.dialog_welcome);
        mAdapter = new WelcomeAdapter(application);
        mApplication = application;
        loadData(dataResourceId);
        mViewPager = (ParallaxViewPager) findViewById(R.id.welcome_viewpager);
        // Both limits equal the slide count, so every page stays created while the user swipes.
        mViewPager.setMaxPages(mAdapter.getCount());
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        mWelcomeScreenColor = getContext().getString(R.string.welcomeScreenColor);
        if (mWelcomeScreenColor == null) {
            mWelcomeScreenColor = "";
        }
        // Maps the configured color name to its background drawable; any other value, including an
        // empty one, falls back to background_3.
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

        // Each callback is passed on to the indicator by hand, so it keeps tracking the pager
        // while the last-page check also runs here.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
                mPageIndicator.onPageScrollStateChanged(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                mPageIndicator.onPageScrolled(arg0, arg1, arg2);
            }

            @Override
            public void onPageSelected(int position) {
                mPageIndicator.onPageSelected(position);
                // Selecting the final slide, index count - 1 (position 3 when there are 4 slides),
                // ends onboarding. It starts the activity whose action name is in
                // EventAlertsActivity, limited to this app's package, and then closes the dialog.
                if (position == (mAdapter.getCount() - 1)) {
                    Intent intent = new Intent(getContext().getString(R.string.EventAlertsActivity));
                    intent.setPackage(getContext().getString(R.string.app_package_name));
                    getContext().startActivity(intent);
                    dismiss();
                }
            }

        });
        // Swiping past the end does nothing; the last-page selection above is what closes the
        // dialog.
        mViewPager.setOnSwipeOutListener(new ParallaxViewPager.OnSwipeOutListener() {

            @Override
            public void onSwipeOutAtEnd() {
            }
        });

    }

    /**
     * Returns the raw resource as a UTF-8 string, or null when the id is not positive or reading
     * throws. The buffer is sized from available(), and the stream is closed either way.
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
            // The constructor already builds the adapter before calling this, so the branch only
            // matters if loadData runs while the adapter is still null.
            if (mAdapter == null) {
                mAdapter = new WelcomeAdapter(mApplication);
            }
            String jsonString = loadJSONFromResource(dataResourceId);
            if (jsonString != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<WelcomeItem>>() {
                }.getType();
                // Replaces the adapter's list with the parsed slides; when the resource is missing
                // or unreadable, the adapter keeps its earlier data.
                mAdapter.data = gson.fromJson(jsonString, type);
            }
        }
    }
}
