/*
 * Logo variant selector passed to the EventWrapper team logo URL methods.
 */
package com.elvaria.android.event.view.state;

public enum IconType {
    NORMAL,
    LIGHT,
    DARK
}
