/*
 * Holds the live detail of one sporting event as a plain bean. It covers baseball counts and
 * players, football down, distance and yard line, fouls and bonus flags, timeouts, period and
 * clock, and scores and line scores. Most values are strings stored exactly as given, so they read
 * as null until set. The score, line score and game interval fields start at placeholder defaults,
 * and their setters put the default back for null or empty input, so a value written only through
 * those setters is never null. Bonus flags are boxed and may be null, while timeout counts are
 * primitive and start at 0.
 */
package com.elvaria.android.model.schedule;

import com.google.gson.annotations.SerializedName;

public class EventDetail {
    /**
     * Plain string with no default or check; like most fields here it is null until set, and its
     * setter stores the input unchanged.
     */
    private String balls;
    private String baseRunners;
    private String batterName;
    private String clock;
    private String distance;
    private String down;
    private String errorsAway;
    private String errorsHome;
    private String foulsAway;
    private String foulsHome;
    private String gameIntervalLabels;

    private String outs;
    private String period;
    private String periodLabel;
    private String pitcherName;
    private String runsAway;
    private String runsHome;
    private String strikes;
    private String teamInPossession;
    private String tournamentName;

    /**
     * Gson maps this field to the hyphenated JSON key "tv-station" rather than to the field name.
     */
    @SerializedName("tv-station")
    private String tvStations;
    private String week;
    private String yardline;

    private String hitsAway;
    private String hitsHome;

    /**
     * Boxed Booleans stay null until set, so a caller that unboxes one to boolean must check for
     * null first or get a NullPointerException.
     */
    private Boolean awayBonus;
    private Boolean homeBonus;

    /**
     * Primitive ints start at 0, so an unset timeout count reads the same as a real zero.
     */
    private int timeoutsAway;
    private int timeoutsHome;
    private int timeoutsTotal;

    private Boolean awayDoubleBonus;
    private Boolean homeDoubleBonus;

    // Shown when no score is provided.
    private String defaultScore = "--";

    /**
     * Field initializers run in declaration order, so defaultScore already holds "--" here, and an
     * unset away score reads as "--" rather than null.
     */
    private String scoreAway = defaultScore;
    /**
     * The raw score is a separate field with the same default; setting scoreAway leaves it
     * unchanged, and the reverse also holds.
     */
    private String scoreAwayRaw = defaultScore;

    private String scoreHome = defaultScore;
    private String scoreHomeRaw = defaultScore;

    /**
     * Line score defaults are empty strings rather than "--", so an unset line score reads as ""
     * instead of null.
     */
    private String defaultLineScoreLabels = "";
    private String defaultLineScores = "";
    private String lineScoreLabels = defaultLineScoreLabels;
    private String lineScoreAway = defaultLineScores;
    private String lineScoreHome = defaultLineScores;

    /**
     * Stored as the text "0", not a number; setGameIntervals falls back to it for null or empty
     * input.
     */
    private String defaultGameIntervals = "0";
    private String gameIntervals = defaultGameIntervals;

    /**
     * Getters
     **/

    public String getBalls() {
        return balls;
    }

    public String getBaseRunners() {
        return baseRunners;
    }

    public String getBatterName() {
        return batterName;
    }

    public String getClock() {
        return clock;
    }

    public String getDistance() {
        return distance;
    }

    public String getDown() {
        return down;
    }

    public String getErrorsAway() {
        return errorsAway;
    }

    public String getErrorsHome() {
        return errorsHome;
    }

    public String getFoulsAway() {
        return foulsAway;
    }

    public String getFoulsHome() {
        return foulsHome;
    }

    public String getGameIntervalLabels() {
        return gameIntervalLabels;
    }

    /**
     * Returns "0" until a non-empty value is set, and again after setGameIntervals(null) or
     * setGameIntervals("").
     */
    public String getGameIntervals() {
        return gameIntervals;
    }

    public String getHitsAway() {
        return hitsAway;
    }

    public String getHitsHome() {
        return hitsHome;
    }

    public String getLineScoreAway() {
        return lineScoreAway;
    }

    public String getLineScoreHome() {
        return lineScoreHome;
    }

    public String getLineScoreLabels() {
        return lineScoreLabels;
    }

    public String getOuts() {
        return outs;
    }

    public String getPeriod() {
        return period;
    }

    public String getPeriodLabel() {
        return periodLabel;
    }

    public String getPitcherName() {
        return pitcherName;
    }

    public String getRunsAway() {
        return runsAway;
    }

    public String getRunsHome() {
        return runsHome;
    }

    /**
     * Returns "--" until a non-empty score is set. For example, setScoreAway("7") makes this
     * return "7", while setScoreAway("") makes it return "--".
     */
    public String getScoreAway() {
        return scoreAway;
    }

    public String getScoreAwayRaw() {
        return scoreAwayRaw;
    }

    public String getScoreHome() {
        return scoreHome;
    }

    public String getScoreHomeRaw() {
        return scoreHomeRaw;
    }

    public String getStrikes() {
        return strikes;
    }

    public String getTeamInPossession() {
        return teamInPossession;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getTvStations() {
        return tvStations;
    }

    public String getWeek() {
        return week;
    }

    public String getYardline() {
        return yardline;
    }

    /**
     * Returns the boxed flag as stored, so null means never set; "if (isAwayBonus())" throws
     * NullPointerException in that case.
     */
    public Boolean isAwayBonus() {
        return awayBonus;
    }

    public Boolean isAwayDoubleBonus() {
        return awayDoubleBonus;
    }

    public Boolean isHomeBonus() {
        return homeBonus;
    }

    public Boolean isHomeDoubleBonus() {
        return homeDoubleBonus;
    }

    public int getTimeoutsAway() {
        return timeoutsAway;
    }

    public int getTimeoutsHome() {
        return timeoutsHome;
    }

    public int getTimeoutsTotal() {
        return timeoutsTotal;
    }

    /**
     * Setters
     **/

    public void setAwayBonus(Boolean awayBonus) {
        this.awayBonus = awayBonus;
    }

    public void setAwayDoubleBonus(Boolean awayDoubleBonus) {
        this.awayDoubleBonus = awayDoubleBonus;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public void setBaseRunners(String baseRunners) {
        this.baseRunners = baseRunners;
    }

    public void setBatterName(String batterName) {
        this.batterName = batterName;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public void setErrorsAway(String errorsAway) {
        this.errorsAway = errorsAway;
    }

    public void setErrorsHome(String errorsHome) {
        this.errorsHome = errorsHome;
    }

    public void setFoulsAway(String foulsAway) {
        this.foulsAway = foulsAway;
    }

    public void setFoulsHome(String foulsHome) {
        this.foulsHome = foulsHome;
    }

    public void setGameIntervalLabels(String gameIntervalLabels) {
        this.gameIntervalLabels = gameIntervalLabels;
    }

    public void setGameIntervals(String gameIntervals) {
        // length() <= 0 holds only for the empty string, so a blank " " has length 1 and is stored
        // as is, not replaced by "0".
        this.gameIntervals = (gameIntervals == null
                || gameIntervals.length() <= 0) ? defaultGameIntervals : gameIntervals;
    }

    public void setHitsAway(String hitsAway) {
        this.hitsAway = hitsAway;
    }

    public void setHitsHome(String hitsHome) {
        this.hitsHome = hitsHome;
    }

    public void setHomeBonus(Boolean homeBonus) {
        this.homeBonus = homeBonus;
    }

    public void setHomeDoubleBonus(Boolean homeDoubleBonus) {
        this.homeDoubleBonus = homeDoubleBonus;
    }

    public void setLineScoreAway(String lineScoreAway) {
        // Null or "" becomes defaultLineScores, so the field stays non-null; any other text,
        // including whitespace, is kept.
        this.lineScoreAway = (lineScoreAway == null
                || lineScoreAway.length() <= 0) ? defaultLineScores : lineScoreAway;
    }

    public void setLineScoreHome(String lineScoreHome) {
        this.lineScoreHome = (lineScoreHome == null
                || lineScoreHome.length() <= 0) ? defaultLineScores : lineScoreHome;
    }

    public void setLineScoreLabels(String lineScoreLabels) {
        // Same fallback as the line score setters, but it uses defaultLineScoreLabels, which also
        // starts as the empty string.
        this.lineScoreLabels = (lineScoreLabels == null
                || lineScoreLabels.length() <= 0)
                ? defaultLineScoreLabels : lineScoreLabels;
    }

    public void setOuts(String outs) {
        this.outs = outs;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPeriodLabel(String periodLabel) {
        this.periodLabel = periodLabel;
    }

    public void setPitcherName(String pitcherName) {
        this.pitcherName = pitcherName;
    }

    public void setRunsAway(String runsAway) {
        this.runsAway = runsAway;
    }

    public void setRunsHome(String runsHome) {
        this.runsHome = runsHome;
    }

    public void setScoreAway(String scoreAway) {
        // Reads defaultScore at call time. Null or "" becomes "--", while "0" is kept, since only
        // emptiness triggers the fallback.
        this.scoreAway = (scoreAway == null
                || scoreAway.length() <= 0) ? defaultScore : scoreAway;
    }

    public void setScoreAwayRaw(String scoreAwayRaw) {
        // Same rule as setScoreAway, applied to the raw field only.
        this.scoreAwayRaw = (scoreAwayRaw == null
                || scoreAwayRaw.length() <= 0) ? defaultScore : scoreAwayRaw;
    }

    public void setScoreHome(String scoreHome) {
        // Same null-or-empty fallback to "--" for the home side; the home raw score is untouched.
        this.scoreHome = (scoreHome == null
                || scoreHome.length() <= 0) ? defaultScore : scoreHome;
    }

    public void setScoreHomeRaw(String scoreHomeRaw) {
        this.scoreHomeRaw = (scoreHomeRaw == null
                || scoreHomeRaw.length() <= 0) ? defaultScore : scoreHomeRaw;
    }

    public void setStrikes(String strikes) {
        this.strikes = strikes;
    }

    public void setTeamInPossession(String teamInPossession) {
        this.teamInPossession = teamInPossession;
    }

    /**
     * Stored as given, with no check against negative values or against timeoutsTotal.
     */
    public void setTimeoutsAway(int timeoutsAway) {
        this.timeoutsAway = timeoutsAway;
    }

    public void setTimeoutsHome(int timeoutsHome) {
        this.timeoutsHome = timeoutsHome;
    }

    public void setTimeoutsTotal(int timeoutsTotal) {
        this.timeoutsTotal = timeoutsTotal;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    /**
     * Writes the field that Gson binds to the "tv-station" key.
     */
    public void setTvStations(String tvStations) {
        this.tvStations = tvStations;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setYardline(String yardline) {
        this.yardline = yardline;
    }
}
