/*
 * Holds one welcome slide: its title, its description, an image reference kept as a string, and a
 * boxed first-slide flag.
 */
package com.elvaria.android.gameday.model;

public class WelcomeItem {
    private String description;
    private String imageResourceId;
    /**
     * This is a boxed Boolean that the no-argument constructor leaves null, so unboxing
     * getIsFirstSlide() in a condition throws unless the flag was set.
     */
    private Boolean isFirstSlide;
    private String title;

    public WelcomeItem() {
    }

    /**
     * This constructor always sets the first-slide flag to false, so the opening slide needs
     * setIsFirstSlide(true) afterwards.
     */
    public WelcomeItem(String imageResourceId, String description, String title) {
        this.imageResourceId = imageResourceId;
        this.description = description;
        this.title = title;
        this.isFirstSlide = false;
    }

    public String getDescription() {
        return description;
    }

    public String getImageResourceId() {
        return imageResourceId;
    }

    public Boolean getIsFirstSlide() {
        return isFirstSlide;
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

    public void setIsFirstSlide(Boolean isFirstSlide) {
        this.isFirstSlide = isFirstSlide;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
