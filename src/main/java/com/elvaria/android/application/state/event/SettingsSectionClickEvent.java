/*
 * Field-less event signalling that the settings section was clicked.
 */
package com.elvaria.android.application.state.event;

public class SettingsSectionClickEvent {

}
