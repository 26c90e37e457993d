/*
 * Shows one welcome slide, made of an optional image, a title and a description, filled from a
 * WelcomeItem. The layout is inflated into this view on construction. setData fills it and keeps
 * the item and application, and a configuration change rebuilds the layout and reapplies that
 * saved data.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.model.WelcomeItem;

public class WelcomeView extends RelativeLayout {
    private ImageView mImageView;
    private TextView mTitle;
    private TextView mDescription;
    private Context mContext;
    private GamedayApplication mGamedayApplication;
    private WelcomeItem mWelcomeItem;

    public WelcomeView(Context context) {
        this(context, null);
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }



    private void initialize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_welcome, this);
        mImageView = (ImageView) view.findViewById(R.id.image);
        mTitle = (TextView) view.findViewById(R.id.title);
        mDescription = (TextView) view.findViewById(R.id.description);
        mContext = context;
    }

    /**
     * An empty name hides the image; otherwise the name is looked up as a drawable in the app's
     * own package.
     */
    private void loadImage(String imageSource) {

        if (TextUtils.isEmpty(imageSource)) {
            mImageView.setVisibility(View.GONE);
        } else {
            mImageView.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(imageSource,
                                                                                                "drawable",
                                                                                                getContext().getPackageName())));
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Old children are dropped before re-inflating so the layout is not added twice. This
        // relies on setData having already run, since the saved item is reused.
        removeAllViewsInLayout();
        initialize(mContext);
        setData(mWelcomeItem, mGamedayApplication);
    }

    public void setData(WelcomeItem item, GamedayApplication application) {
        mWelcomeItem = item;
        mGamedayApplication = application;
        loadImage(item.getImageResourceId());
        String description = item.getDescription();
        // The hashtag comes from the app config metadata. For a description "Follow {{HASHTAG}}"
        // and hashtag "#gameday", the text becomes "Follow #gameday"; with no hashtag the
        // placeholder is simply removed.
        String metaData = (String) application.getAppState().getAppConfig().getMetadata().get("twitterHashTag");
        if (description.contains("{{HASHTAG}}")) {
            description = description.replace("{{HASHTAG}}", metaData != null ? metaData : "");
        }
        mDescription.setText(description);
        mTitle.setText(item.getTitle());
    }
}
