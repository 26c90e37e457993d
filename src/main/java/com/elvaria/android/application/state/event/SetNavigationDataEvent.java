/*
 * Bundles the app config and sports list that navigation receivers need into one event.
 */
package com.elvaria.android.application.state.event;

import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.Sport;

import java.util.List;

public class SetNavigationDataEvent {

    public AppConfig appConfig;
    public List<Sport> sportsList;

    public SetNavigationDataEvent(AppConfig appConfig, List<Sport> sportsList) {
        this.sportsList = sportsList;
        this.appConfig = appConfig;
    }
}
