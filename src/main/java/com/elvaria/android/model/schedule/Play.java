/*
 * Holds one entry of an event's play-by-play: text, time, team, home and away scores, football
 * field position and a sequence number. Several accessors are named differently from the fields
 * they touch. getFootballDistance, getFootballDown, getFootballPossession and getFootballYardline
 * read distance, down, possession and yardline. getParticipantCode reads participant, and
 * getTeamNameAbbreviation reads abbreviation.
 */
package com.elvaria.android.model.schedule;

public class Play {

    private String abbreviation;
    private String distance;
    private String down;
    private String imageUrl;
    /**
     * Boxed and read through getIsScoringPlay; it is null when unset, so check it before unboxing.
     */
    private Boolean isScoringPlay;
    private String participant;
    private String pitcherName;
    private String possession;
    /**
     * Plain strings with no "--" fallback, unlike EventDetail, so unset scores read as null.
     */
    private String scoreAway;
    private String scoreHome;
    /**
     * Boxed Integer, null until set; compare two ids with equals, since == compares references
     * outside the small cached range.
     */
    private Integer sequenceId;
    private String text;
    private String time;
    private String yardline;

    public String getFootballDistance() {
        return distance;
    }

    public String getFootballDown() {
        return down;
    }

    public String getFootballPossession() {
        return possession;
    }

    public String getFootballYardline() {
        return yardline;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getIsScoringPlay() {
        return isScoringPlay;
    }

    public String getParticipantCode() {
        return participant;
    }

    public String getPitcherName() {
        return pitcherName;
    }

    public String getScoreAway() {
        return scoreAway;
    }

    public String getScoreHome() {
        return scoreHome;
    }

    public Integer getSequenceId() {
        return sequenceId;
    }

    public String getTeamNameAbbreviation() {
        return abbreviation;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public void setFootballDistance(String distance) {
        this.distance = distance;
    }

    public void setFootballDown(String down) {
        this.down = down;
    }

    public void setFootballPossession(String possession) {
        this.possession = possession;
    }

    public void setFootballYardline(String yardline) {
        this.yardline = yardline;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsScoringPlay(Boolean isScoringPlay) {
        this.isScoringPlay = isScoringPlay;
    }

    public void setParticipantCode(String participant) {
        this.participant = participant;
    }

    public void setPitcherName(String pitcherName) {
        this.pitcherName = pitcherName;
    }

    public void setScoreAway(String scoreAway) {
        this.scoreAway = scoreAway;
    }

    public void setScoreHome(String scoreHome) {
        this.scoreHome = scoreHome;
    }

    /**
     * Stores any Integer, including null, with no check for order or duplicates across plays.
     */
    public void setSequenceId(Integer sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setTeamNameAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
