/*
 * Holds a list of colour entries, each tied to a school code; the list stays null until it is set.
 */
package com.elvaria.android.gameday.model;

import java.util.List;

public class SchoolColors {
    private List<SchoolColorsItem> schoolColors;

    public List<SchoolColorsItem> getSchoolColors() {
        return schoolColors;
    }

    public void setSchoolColors(List<SchoolColorsItem> schoolColors) {
        this.schoolColors = schoolColors;
    }
}
