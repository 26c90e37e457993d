package com.elvaria.android.application.state.event;

import com.elvaria.android.application.SLAppState;

import unnamed.ciz;

/**
 * Produces navigation data from app state. Call createSetNavigationDataEvent only before destroy,
 * because destroy clears appState.
 */
public class NavigationEventProducer {


    private SLAppState appState;

    public NavigationEventProducer(SLAppState appState) {
        this.appState = appState;
    }

    @ciz
    public SetNavigationDataEvent createSetNavigationDataEvent() {
        return new SetNavigationDataEvent(appState.getAppConfig(), appState.getSports());
    }

    public void register() {
        NavigationBus.getInstance().a(this);
    }

    public void unregister() {
        NavigationBus.getInstance().b(this);
    }

    /**
     * After this, creating an event throws NullPointerException.
     */
    public void destroy() {
        appState = null;
    }
}
