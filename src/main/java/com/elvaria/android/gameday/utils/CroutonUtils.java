/*
 * Shows error croutons that use a custom layout on a white background, attached inside a view
 * group the caller passes in. hideCroutons cancels every crouton that is currently queued or
 * shown.
 */
package com.elvaria.android.gameday.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.elvaria.android.gameday.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class CroutonUtils {
    /**
     * Returns a fresh builder on each call. If setting it up throws, the partly configured builder
     * is still returned.
     */
    public static CroutonBuilder getCroutonErrorStyleBuilder() {
        CroutonBuilder builder = new CroutonBuilder();
        try {
            Style.Builder style = new Style.Builder();
            style.setBackgroundColorValue(Color.WHITE);

            builder.setStyle(style.build());
            builder.setTextColor(android.R.color.white);
            builder.setLayoutId(R.layout.crouton_error_layout);
        } catch (Exception ex) {

        }
        return builder;
    }

    public static void hideCroutons() {
        Crouton.cancelAllCroutons();
    }

    public static void show(Activity context, int errorMessageResId, ViewGroup root) {
        show(context, context.getString(errorMessageResId), root);
    }

    public static void show(Activity context, String errorMessage, ViewGroup root) {
        // Each call builds a new style from a new builder.
        Crouton.makeText(context, errorMessage, CroutonUtils.getCroutonErrorStyleBuilder().build(), root).show();

    }
}
