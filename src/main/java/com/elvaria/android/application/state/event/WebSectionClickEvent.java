/*
 * Carries the URL and ID of a web section that was clicked.
 */
package com.elvaria.android.application.state.event;

public class WebSectionClickEvent {

    public String url;
    public String id;

    public WebSectionClickEvent(String url, String id) {
        this.url = url;
        this.id = id;
    }
}
