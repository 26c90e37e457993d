/*
 * App component that adds nothing beyond DaggerComponent's MainActivity inject method.
 */
package com.elvaria.android.gameday.testcomponent;

public interface ApplicationComponent extends DaggerComponent {
}
