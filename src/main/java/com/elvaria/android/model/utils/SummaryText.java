/*
 * Holds display text with an accent flag; each with-setter returns this instance so calls chain.
 */
package com.elvaria.android.model.utils;

public class SummaryText {

	public String text;
	public boolean isAccented;
	
	public boolean isEmpty() {
		// Whitespace-only text also counts as empty.
		return text == null || text.trim().length() == 0;
	}
	
	public SummaryText withText(String text) {
		this.text = text;
		return this;
	}
	
	public SummaryText withAccent(boolean isAccented) {
		this.isAccented = isAccented;
		return this;
	}
}
