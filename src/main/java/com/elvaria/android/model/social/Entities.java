/*
 * Holds a Description and a Url side by side as plain mutable fields, with getters and setters and
 * no checks or derived values.
 */
package com.elvaria.android.model.social;

public class Entities {

    private Description description;
    private Url url;

    public Description getDescription() {
        return description;
    }

    public Url getUrl() {
        return url;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setUrl(Url url) {
        this.url = url;
    }
}
