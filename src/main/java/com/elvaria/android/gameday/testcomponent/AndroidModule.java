/*
 * Holds the Application and supplies it as the Context for the injection graph.
 */
package com.elvaria.android.gameday.testcomponent;

import android.app.Application;
import android.content.Context;

public class AndroidModule {
    private final Application application;

    public AndroidModule(Application application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }
}
