/*
 * Holds a team's standing as five boxed Integers: conference and national rank plus win, loss and
 * draw counts. Each is null until set, so unboxing an unset value, as in int w = getWins(), throws
 * NullPointerException.
 */
package com.elvaria.android.model.schedule;

public class Record {

    private Integer conferenceRank;
    /**
     * Draws are kept separate from losses, and nothing here derives totals.
     */
    private Integer draws;
    private Integer losses;
    private Integer nationalRank;
    private Integer wins;

    public Integer getConferenceRank() {
        return conferenceRank;
    }

    public Integer getDraws() {
        return draws;
    }

    public Integer getLosses() {
        return losses;
    }

    public Integer getNationalRank() {
        return nationalRank;
    }

    public Integer getWins() {
        return wins;
    }

    public void setConferenceRank(Integer conferenceRank) {
        this.conferenceRank = conferenceRank;
    }

    public void setDraws(Integer draws) {
        this.draws = draws;
    }

    public void setLosses(Integer losses) {
        this.losses = losses;
    }

    public void setNationalRank(Integer nationalRank) {
        this.nationalRank = nationalRank;
    }

    public void setWins(Integer wins) {
        this.wins = wins;
    }
}
