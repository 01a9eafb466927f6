/*
 * A single dated note on a tracked service, holding its text and a status mapping, read through
 * getters.
 */
package com.mitedor.apigeeshoppings.dto.trackService;

public class Note {
	private String date;
	private String eventNote;
	private String uiStatusMapping;

	public String getDate() {
		return date;
	}

	public String getEventNote() {
		return eventNote;
	}

	public String getUiStatusMapping() {
		return uiStatusMapping;
	}
}
