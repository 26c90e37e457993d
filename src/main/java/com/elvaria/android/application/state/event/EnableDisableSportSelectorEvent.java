/*
 * Carries a flag saying whether the sport selector should be enabled.
 */
package com.elvaria.android.application.state.event;

public class EnableDisableSportSelectorEvent {

	public boolean enabled;

	public EnableDisableSportSelectorEvent(boolean enabled) {
		this.enabled = enabled;
	}
}
