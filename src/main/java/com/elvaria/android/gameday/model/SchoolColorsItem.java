/*
 * Holds one school's colour set, a school code with primary, secondary and light secondary values,
 * all kept as plain strings with no parsing or checking.
 */
package com.elvaria.android.gameday.model;

public class SchoolColorsItem {
    /**
     * Names the school these colours belong to; nothing here keeps codes unique.
     */
    private String schoolCode;
    private String primary;
    private String secondary;
    private String secondaryLight;

    public String getPrimary() {
        return primary;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getSecondary() {
        return secondary;
    }

    public String getSecondaryLight() {
        return secondaryLight;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public void setSecondaryLight(String secondaryLight) {
        this.secondaryLight = secondaryLight;
    }
}
