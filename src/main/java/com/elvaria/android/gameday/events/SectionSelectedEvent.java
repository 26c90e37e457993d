/*
 * Bus message carrying one section string in a public field.
 */
package com.elvaria.android.gameday.events;

public class SectionSelectedEvent {
    public String section;

    public SectionSelectedEvent(String section) {
        this.section = section;
    }
}
