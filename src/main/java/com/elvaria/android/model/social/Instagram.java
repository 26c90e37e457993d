/*
 * Holds one Instagram item's caption, link and user, plus a loosely typed images map from which it
 * reads image URLs. Each resolution getter checks for its own key, casts the nested value to a
 * string map and passes it to getImageUrl. getImageUrl then returns that map's url entry.
 */
package com.elvaria.android.model.social;

import java.util.Map;

public class Instagram {

    private Caption caption;
    @SuppressWarnings("unchecked")
    private Map<String, Object> images;
    private String link;
    private User user;

    /**
     * Returns null for a missing map or a missing url key, so each getter yields null at any
     * absent level instead of failing.
     */
    private String getImageUrl(Map<String, String> data) {
        if(data == null || !data.containsKey("url")) {
            return null;
        }

        return data.get("url");
    }

    public Caption getCaption() {
        return caption;
    }

    public Map<String, Object> getImages() {
        return images;
    }

    public String getLink() {
        return link;
    }

    public String getLowResolutionImage() {
        // Example: when images holds only a thumbnail entry, this returns null while
        // getThumbnailImage returns that entry's url.
        if(images == null || !images.containsKey("low_resolution")) {
            return null;
        }

        return getImageUrl((Map<String, String>) images.get("low_resolution"));
    }

    public String getStandardResolutionImage() {
        if(images == null || !images.containsKey("standard_resolution")) {
            return null;
        }

        return getImageUrl((Map<String, String>) images.get("standard_resolution"));
    }

    public String getThumbnailImage() {
        if(images == null || !images.containsKey("thumbnail")) {
            return null;
        }

        return getImageUrl((Map<String, String>) images.get("thumbnail"));
    }

    public User getUser() {
        return user;
    }

    public void setCaption(Caption caption) {
        this.caption = caption;
    }

    public void setImages(Map<String, Object> images) {
        this.images = images;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
