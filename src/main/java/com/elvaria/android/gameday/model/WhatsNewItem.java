/*
 * Holds one what's-new slide: its title, its description, an image reference kept as a string, and
 * a boxed last-slide flag.
 */
package com.elvaria.android.gameday.model;

public class WhatsNewItem {
    private String description;
    private String imageResourceId;
    /**
     * This is a boxed Boolean that stays null after the no-argument constructor or when null is
     * passed, and unboxing getIsLastSlide() then throws.
     */
    private Boolean isLastSlide;
    private String title;

    public WhatsNewItem() {
    }

    /**
     * Unlike WelcomeItem, the caller passes the flag here, and the argument order puts the image
     * before the description and the title.
     */
    public WhatsNewItem(String imageResourceId, String description, String title, Boolean isLastSlide) {
        this.imageResourceId = imageResourceId;
        this.description = description;
        this.title = title;
        this.isLastSlide = isLastSlide;
    }

    public String getDescription() {
        return description;
    }

    public String getImageResourceId() {
        return imageResourceId;
    }

    public Boolean getIsLastSlide() {
        return isLastSlide;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageResourceId(String imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public void setIsLastSlide(Boolean isLastSlide) {
        this.isLastSlide = isLastSlide;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
