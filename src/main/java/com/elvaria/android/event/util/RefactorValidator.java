/*
 * Static checks that throw ElvaRiaRefactorFailedException when a view's style attribute or team
 * designator was left unset, naming the offending class in the message.
 */
package com.elvaria.android.event.util;

import com.elvaria.android.event.exception.ElvaRiaRefactorFailedException;
import com.elvaria.android.model.schedule.EventTeamDesignator;

public class RefactorValidator {

    public static void validateStyleAttribute(Object value, String attributeName, Object instanceValue) {
        // Null counts as unset, and so does any Integer of zero or below; any other non-null value
        // passes.
        if (value == null || (value instanceof Integer && (Integer) value <= 0)) {
            final String className = instanceValue.getClass().getSimpleName();
            throw new ElvaRiaRefactorFailedException("The " + attributeName + " vaule was not set on " + className + ". This most likely means we are trying to use an instance of " + className + " but the styles for it are not properly configured. The " + attributeName + " value should have been set during construction.");
        }
    }

    /**
     * Only null fails here; EventTeamDesignator.Unknown is accepted.
     */
    public static void validateTeamDesignator(EventTeamDesignator designator, Object instanceValue) {
        if (designator == null) {
            throw new ElvaRiaRefactorFailedException("A value for 'team designator' must be set in the layout file. Then that value needs to be set in " + instanceValue.getClass().getSimpleName());
        }
    }
}
