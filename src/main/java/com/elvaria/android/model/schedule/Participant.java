/*
 * Describes one side of an event. It holds school naming in four forms, three logo URLs and a
 * nested win-loss Record, all stored as given with no checks. Each field is null until its setter
 * runs.
 */
package com.elvaria.android.model.schedule;

public class Participant {
    /**
     * Kept as free text; EventTeamDesignator.fromValue can turn it into Home, Away or Unknown,
     * ignoring case.
     */
    private String homeOrAway;
    private String logoUrl;
    private String logoUrlDark;
    private String logoUrlLight;
    /**
     * Held by reference: getRecord returns the same Record object, so changes made through it show
     * up here. The field is null when unset.
     */
    private Record record;
    private String schoolAbbreviation;
    private String schoolAlias;
    private String schoolCode;
    private String schoolName;

    public String getHomeOrAway() {
        return homeOrAway;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLogoUrlDark() {
        return logoUrlDark;
    }

    public String getLogoUrlLight() {
        return logoUrlLight;
    }

    public Record getRecord() {
        return record;
    }

    public String getSchoolAbbreviation() {
        return schoolAbbreviation;
    }

    public String getSchoolAlias() {
        return schoolAlias;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    /**
     * Any string is accepted; a value other than home or away, in any case, maps only to Unknown
     * when parsed.
     */
    public void setHomeOrAway(String homeOrAway) {
        this.homeOrAway = homeOrAway;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLogoUrlDark(String logoUrlDark) {
        this.logoUrlDark = logoUrlDark;
    }

    public void setLogoUrlLight(String logoUrlLight) {
        this.logoUrlLight = logoUrlLight;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public void setSchoolAbbreviation(String schoolAbbreviation) {
        this.schoolAbbreviation = schoolAbbreviation;
    }

    public void setSchoolAlias(String schoolAlias) {
        this.schoolAlias = schoolAlias;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
