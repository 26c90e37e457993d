package com.elvaria.android.application.state.event;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.Sport;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertSame;

/**
 * A screen that registers on the navigation bus gets the navigation data the producer holds.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationBusTest {

    private SetNavigationDataEvent mReceived;

    @Subscribe
    public void onSetNavigationData(SetNavigationDataEvent event) {
        mReceived = event;
    }

    @Test
    public void newSubscriberGetsTheProducedNavigationData() {
        SLAppState appState = new SLAppState();
        AppConfig config = new AppConfig();
        appState.setAppConfig(config);
        appState.setSports(Collections.singletonList(new Sport()));
        NavigationEventProducer producer = new NavigationEventProducer(appState);
        producer.register();
        try {
            NavigationBus.getInstance().register(this);
            assertSame(config, mReceived.appConfig);
            assertSame(appState.getSports(), mReceived.sportsList);
        } finally {
            NavigationBus.getInstance().unregister(this);
            producer.unregister();
        }
    }
}
