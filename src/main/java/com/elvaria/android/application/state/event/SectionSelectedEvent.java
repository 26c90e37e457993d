/*
 * Carries the section that was selected, for the event's receivers.
 */
package com.elvaria.android.application.state.event;

import com.elvaria.android.model.appconfig.Section;

public class SectionSelectedEvent {

    public Section section;

    public SectionSelectedEvent(Section section) {
        this.section = section;
    }


}
