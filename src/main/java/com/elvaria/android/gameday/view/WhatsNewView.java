/*
 * Shows one what's-new slide filled from a WhatsNewItem, and on the final slide swaps in a
 * get-started panel. setData fills the image, title and description. For a last slide it also
 * wires a button that dismisses the owning dialog and, when a stored preference flag asks for it,
 * opens the alerts screen and clears the flag. The dialog and application are held through weak
 * references passed in from outside, and a configuration change re-inflates the layout and
 * reapplies the saved item.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.model.WhatsNewItem;

import java.lang.ref.WeakReference;

public class WhatsNewView extends RelativeLayout {
    private ImageView mImageView;
    private TextView mTitle;
    private TextView mDescription;
    private Context mContext;
    WeakReference<GamedayApplication> mGamedayApplication;
    private WhatsNewItem mWhatsNewItem;
    private LinearLayout mLastSlideLayout;
    private LinearLayout mWhatsNewLayout;
    private Button mGetStartedButton;
    private View mView;
    /**
     * Preference key read here with a default of false; when true, the get-started button opens
     * the alerts screen once and then resets it.
     */
    public static final String SHOULD_SHOW_ALERTS_WHEN_WHATS_NEW_DISMISSED = "should_show_alerts_when_whats_new_dismissed";
    WeakReference<WhatsNewDialog> mDialog;

    public WhatsNewView(Context context, WeakReference<WhatsNewDialog> dialog) {
        this(context, null, dialog);
    }

    public WhatsNewView(Context context, AttributeSet attrs,
                        WeakReference<WhatsNewDialog> dialog) {
        this(context, attrs, 0, dialog);
    }

    public WhatsNewView(Context context, AttributeSet attrs, int defStyleAttr,
                        WeakReference<WhatsNewDialog> dialog) {
        super(context, attrs, defStyleAttr);
        initialize(context, dialog);
    }

    private void initialize(Context context,
                            WeakReference<WhatsNewDialog> dialog) {
        mView = LayoutInflater.from(context).inflate(R.layout.view_whats_new,
                                                     this);
        mImageView = (ImageView) mView.findViewById(R.id.image);
        mTitle = (TextView) mView.findViewById(R.id.title);
        mDescription = (TextView) mView.findViewById(R.id.description);
        mContext = context;
        mDialog = dialog;
    }

    private void loadImage(String imageSource) {

        if (TextUtils.isEmpty(imageSource)) {
            mImageView.setVisibility(View.GONE);
        } else {
            mImageView.setImageDrawable(getResources().getDrawable(
                    getResources().getIdentifier(imageSource, "drawable",
                                                 getContext().getPackageName())));
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing the old children before re-inflating avoids a duplicated layout. setData must
        // have run already, because its saved item and application are reused.
        removeAllViewsInLayout();
        initialize(mContext, mDialog);
        setData(mWhatsNewItem, mGamedayApplication);
    }

    public void setData(WhatsNewItem item,
                        WeakReference<GamedayApplication> application) {
        mWhatsNewItem = item;
        mGamedayApplication = application;
        loadImage(item.getImageResourceId());
        String description = item.getDescription();
        // The hashtag placeholder is replaced with the config's twitterHashTag entry, or removed
        // when that entry is missing.
        String metaData = (String) application.get().getAppState()
                                              .getAppConfig().getMetadata().get("twitterHashTag");
        if (description.contains("{{HASHTAG}}")) {
            description = description.replace("{{HASHTAG}}", metaData != null ? metaData : "");
        }
        mDescription.setText(description);
        mTitle.setText(item.getTitle());
        // An empty or null title collapses its view so no blank line is left.
        mTitle.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        if (item.getIsLastSlide()) {

            // Show the alerts screen
            mGetStartedButton = (Button) findViewById(R.id.get_started_button);
            mGetStartedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog closes first, whether or not the alerts screen follows.
                    mDialog.get().dismiss();
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mGamedayApplication.get().getApplicationContext());
                    boolean whatsNewDismissed = pref.getBoolean(SHOULD_SHOW_ALERTS_WHEN_WHATS_NEW_DISMISSED, false);

                    if (whatsNewDismissed) {
                        Intent intent = new Intent(mGamedayApplication.get().getString(R.string.EventAlertsActivity));
                        // Starting an activity from the application context rather than from an
                        // activity requires a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage(mGamedayApplication.get().getString(R.string.app_package_name));
                        mGamedayApplication.get().startActivity(intent);
                        // The flag is cleared after launching so the alerts screen opens only once
                        // per setting; commit writes it synchronously.
                        pref.edit().putBoolean(SHOULD_SHOW_ALERTS_WHEN_WHATS_NEW_DISMISSED, false).commit();
                    }
                }
            });

            mLastSlideLayout = (LinearLayout) mView.findViewById(R.id.whats_new_last_slide);
            mWhatsNewLayout = (LinearLayout) mView.findViewById(R.id.whats_new_slide);
            // The normal slide content is hidden and the last-slide panel shown; slides that are
            // not last keep the layout's default visibility.
            mWhatsNewLayout.setVisibility(View.GONE);
            mLastSlideLayout.setVisibility(View.VISIBLE);
        }
    }
}
