/*
 * Carries the URL of an experience section that was clicked.
 */
package com.elvaria.android.application.state.event;

public class ExperienceSectionClickEvent {

    public String url;

    public ExperienceSectionClickEvent(String url) {
        this.url = url;
    }
}
