/*
 * Carries the updated list of schools to the event's receivers.
 */
package com.elvaria.android.application.state.event;

import com.elvaria.android.model.appconfig.School;

import java.util.List;

public class SchoolsUpdatedEvent {

    public List<School> schools;

    public SchoolsUpdatedEvent(List<School> schools) {
        this.schools = schools;
    }
}
