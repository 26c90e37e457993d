/*
 * Supplies navigation data to Otto subscribers. Once registered on the navigation bus,
 * createSetNavigationDataEvent acts as a producer that builds an event from the app state's config
 * and sports. Call unregister before destroy, because the producer dereferences the app state.
 */
package com.elvaria.android.application.state.event;

import com.elvaria.android.application.SLAppState;

import com.squareup.otto.Produce;

public class NavigationEventProducer {


    private SLAppState appState;

    public NavigationEventProducer(SLAppState appState) {
        this.appState = appState;
    }

    @Produce
    public SetNavigationDataEvent createSetNavigationDataEvent() {
        return new SetNavigationDataEvent(appState.getAppConfig(), appState.getSports());
    }

    public void register() {
        NavigationBus.getInstance().register(this);
    }

    public void unregister() {
        NavigationBus.getInstance().unregister(this);
    }

    public void destroy() {
        appState = null;
    }
}
