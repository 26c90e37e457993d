package com.elvaria.android.model.social;

/**
 * The caption of an Instagram post.
 */
public class Caption {

    private String text;

    public String getText() {
        return text;
    }
}
