/*
 * Holds a guide's name and its ordered list of guide items, as filled in by Gson from JSON.
 */
package com.elvaria.android.gameday.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Guide {
    private String name;

    /**
     * Gson reads this list from the JSON key "content", not from a key named after the field.
     */
    @SerializedName("content")
    private List<GuideItem> items;

    public List<GuideItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setItems(List<GuideItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

}
