/*
 * Turns text such as "HOME" into a designator by a case-insensitive match on each constant's
 * value.
 */
package com.elvaria.android.model.schedule;

public enum EventTeamDesignator {
	Unknown("unknown"),
	Home("home"),
	Away("away");
	
	private String value;
	
	private EventTeamDesignator(String value) {
		this.value = value;
	}
	
	public static EventTeamDesignator fromValue(String value) {
		for (EventTeamDesignator et : values()) {
			if (et.value.equalsIgnoreCase(value)) {
				return et;
			}
		}
		
		// Reached for null or unmatched input.
		return Unknown;
	}
}
