/*
 * Lets a caller hand a schedule Event to any implementing fragment through one setter.
 */
package com.elvaria.android.gameday.fragment;

import com.elvaria.android.model.schedule.Event;

public interface IEventFragment {
	public void setEvent(Event event);
}
