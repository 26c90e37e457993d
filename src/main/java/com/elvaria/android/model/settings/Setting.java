package com.elvaria.android.model.settings;

/**
 * One row of the settings feed. The action names what a tap does; the url and image are optional.
 */
public class Setting {
    private String title;
    private String action;
    private String type;
    private String url;
    private String imageUrl;

    public String getAction() {
        return action;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
