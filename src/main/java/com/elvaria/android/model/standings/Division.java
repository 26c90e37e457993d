/*
 * Lombok-generated accessors hold one standings division's title and its list of team standings.
 */
package com.elvaria.android.model.standings;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Division {

    private String title;
    private List<TeamStanding> schools;

}
