/*
 * Gson-bound hashtag entry pairing its text with a list of integer indices; indices starts empty,
 * so a missing key yields an empty list.
 */
package com.elvaria.android.model.social;

import java.util.ArrayList;
import java.util.List;

public class Hashtag {

    private List<Integer> indices = new ArrayList<Integer>();
    private String text;

    public List<Integer> getIndices() {
        return indices;
    }

    public String getText() {
        return text;
    }

    public void setIndices(List<Integer> indices) {
        this.indices = indices;
    }

    public void setText(String text) {
        this.text = text;
    }
}
