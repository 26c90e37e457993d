package com.elvaria.android.model.appconfig;

/**
 * A link of a feed item, found by its relation or its name.
 */
public class Link {
    private String rel;
    private String name;

    public String getName() {
        return name;
    }

    public String getRel() {
        return rel;
    }
}
