package com.elvaria.android.model.media;

/**
 * The link of an event asset (an external page or the page of a media asset).
 */
public class AssetLink {
    private String url;
    private String name;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
