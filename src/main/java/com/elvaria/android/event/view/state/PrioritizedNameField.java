/*
 * School name fields, each with a fixed integer code; fromValue maps a code back to its field and
 * returns Unknown for any unmatched code, such as 9.
 */
package com.elvaria.android.event.view.state;

public enum PrioritizedNameField {
    SchoolName(0),
    SchoolAlias(1),
    SchoolAbbreviation(2),
    SchoolCode(3),
    Unknown(4);

    public int value;

    PrioritizedNameField(int value) {
        this.value = value;
    }

    public static PrioritizedNameField fromValue(int value) {
        for (PrioritizedNameField type : PrioritizedNameField.values()) {
            if (type.value == value) {
                return type;
            }
        }

        return Unknown;
    }
}
