/*
 * Lombok-generated getters and setters hold one school's standings row: overall and conference
 * win, loss and draw counts, school name and code, place and sequence.
 */
package com.elvaria.android.model.standings;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TeamStanding {

    private int overallWins;
    private int overallLosses;
    private int overallDraws;
    private int conferenceWins;
    private int conferenceLosses;
    private int conferenceDraws;
    private String schoolName;
    private String schoolCode;
    private int place;
    private int sequence;

}
