/*
 * Signals a click on this section type, with an optional title that the no-argument constructor
 * leaves null.
 */
package com.elvaria.android.application.state.event;

public class ZosInboxSectionClickEvent {

    public String title;

    public ZosInboxSectionClickEvent() {

    }

    public ZosInboxSectionClickEvent(String title) {
        this.title = title;
    }
}
