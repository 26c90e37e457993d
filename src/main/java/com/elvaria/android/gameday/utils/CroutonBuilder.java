package com.elvaria.android.gameday.utils;

import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Builds the style of an error crouton on crouton's own Style.Builder, starting from a base style.
 * setLayoutId keeps the id of the layout the crouton is shown with.
 */
public class CroutonBuilder {
    private Style.Builder mStyleBuilder = new Style.Builder();
    private int mLayoutId;

    public CroutonBuilder setStyle(Style style) {
        mStyleBuilder = new Style.Builder(style);
        return this;
    }

    /** Takes a colour resource id. */
    public CroutonBuilder setTextColor(int textColorResId) {
        mStyleBuilder.setTextColor(textColorResId);
        return this;
    }

    public CroutonBuilder setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public Style build() {
        return mStyleBuilder.build();
    }
}
