package com.elvaria.android.navigation.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Handles retrying of ActionBarSportIcon if the target fails to acquire the bitmap.
 */
 class RetryTarget implements Target {

    /**
     * Passes load results to the activity's icon setters.
     */
    final SportSelectorActivity activity;

    /**
     * If the first load fails, retry once with the original url
     * and then fall back to the default icon
     */
    private boolean retry;

    private String originalUrl;

    public RetryTarget(SportSelectorActivity activity, String originalUrl) {
        this.activity = activity;
        this.retry = false;
        this.originalUrl = originalUrl;
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // retry once with the original url, otherwise fall back to default icon
        if (!retry && originalUrl != null) {
            retry = true;
            activity.pullActionBarSportIcon(originalUrl, this);
        } else {
            activity.setNavigationIcon(activity.getResources().getDrawable(activity.getActionBarIcon()));
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The bitmap is wrapped using the activity's resources so it scales for the screen
        // density.
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        activity.setNavigationIcon(drawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
