/*
 * Carries a section that receivers should mark as the selected one.
 */
package com.elvaria.android.application.state.event;

import com.elvaria.android.model.appconfig.Section;

public class SetSectionSelectedEvent {

    public Section section;

    public SetSectionSelectedEvent(Section section) {
        this.section = section;
    }


}
