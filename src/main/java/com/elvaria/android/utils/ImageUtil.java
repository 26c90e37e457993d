package com.elvaria.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.elvaria.android.application.SLApplication;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class ImageUtil
{
    // Picasso only holds targets weakly, so pending targets are kept here until they complete.
    private static final Set<Target> sPendingTargets = new HashSet<Target>();

    /**
     * @param applicationContext the context used to find the external files directory
     * @param fileKey a unique key to identify where the file is located
     * @return the path of the cached PNG file
     */
    public static String cachedImagePath(Context applicationContext, String fileKey)
    {
        // Example: key "logo" gives the external files directory followed by "/logo.png".
        return applicationContext.getApplicationContext().getExternalFilesDir(null) + "/" + fileKey + ".png";
    }

    /**
     * Create an Asset name string that points to the proper resolution
     * for the screen density of the device.
     *
     * @param resources the resources providing the display metrics
     * @param url the image URL ending in ".png"
     * @return a String URL pointing to the proper resolution
     */
    public static String determineBestImageUrl(Resources resources, String url)
    {
        // Convert the image url to a resource qualifier.
        String imageNameSuffix = "";

        if (resources.getDisplayMetrics().densityDpi < DisplayMetrics.DENSITY_HIGH)
        {
            imageNameSuffix = "";
        }
        else if (resources.getDisplayMetrics().densityDpi < DisplayMetrics.DENSITY_XHIGH)
        {
            imageNameSuffix = "@2x";
        }
        else
        {
            imageNameSuffix = "@3x";
        }

        // replace rewrites every ".png" in the string, not just the one at the end.
        return url.replace(".png", imageNameSuffix + ".png");
    }


    /**
     * True only for exactly 120, 160 or 240 dpi. In-between or higher densities such as 213 or 320
     * return false.
     */
    public static boolean needsResizing(Resources resources)
    {
        if (resources.getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW
                || resources.getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM
                || resources.getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_HIGH)
        {
            return true;
        }
        return false;
    }

    /**
     * Download the feed image of the given section and place it in the required ImageView
     *
     * @param application the application holding the app configuration
     * @param context the context used to load the image
     * @param resources the resources used to create the drawable
     * @param imageView the view that shows the image
     * @param sectionId the section whose feed URL is loaded
     */
    public static void loadFeedImage(SLApplication application, Context context, final Resources resources, final ImageView imageView, String sectionId)
    {

        // Returns without touching the view when any link of the config chain is null, or when the
        // section has no feed URL.
        if (application == null || application.getAppState() == null || application.getAppState().getAppConfigManager() == null)
        {
            return;
        }
        String loadImagePath = application.getAppState().getAppConfigManager().getFeedUrlBySectionId(sectionId);
        if (loadImagePath == null)
        {
            return;
        }

        // Download it asynchronously.
        final Target target = new Target()
        {
            // The view changes only on success. On failure or while loading, it keeps its current
            // drawable.
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
            {
                sPendingTargets.remove(this);
                Drawable drawable = new BitmapDrawable(resources, bitmap);
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable)
            {
                sPendingTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable)
            {
                // Do nothing.
            }
        };
        sPendingTargets.add(target);
        Picasso.with(context)
                .load(loadImagePath).into(target);
    }

}
