/*
 * Declares the one injection entry point, filling a MainActivity's injectable fields.
 */
package com.elvaria.android.gameday.testcomponent;

import com.elvaria.android.gameday.activity.MainActivity;

public interface DaggerComponent {
    void inject(MainActivity mainActivity);
}
