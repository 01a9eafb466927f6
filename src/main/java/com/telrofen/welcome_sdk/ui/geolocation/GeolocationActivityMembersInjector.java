/*
 * Sets an activity's presenter field to a GeolocationPresenter2; GeolocationComponentImpl calls it
 * during injection. It also updates static counters.
 */
package com.telrofen.welcome_sdk.ui.geolocation;

import dagger.MembersInjector;

public final class GeolocationActivityMembersInjector {
	private static int currentId = 1;
	private static int updatesCount = 0;

	public static void injectActivity(GeolocationActivity instance, GeolocationPresenter2 presenter) {
		// From currentId 1, updatesCount becomes 124.
		updatesCount = (currentId + 123) % 128;
		instance.presenter = presenter;
		int i = updatesCount + 121;
		currentId = i % 128;
		boolean z = i % 2 != 0;
		if (z) {
			return;
		}
		throw null;
	}
}
