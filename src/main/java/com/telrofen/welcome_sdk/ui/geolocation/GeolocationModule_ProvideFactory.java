/*
 * Provides the geolocation view by reading it from a GeolocationRouter; checkNotNullFromProvides
 * throws NullPointerException when getView returns null.
 */
package com.telrofen.welcome_sdk.ui.geolocation;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GeolocationModule_ProvideFactory {
	private static int currentId = 1;
	private static int updatesCount = 0;

	public static GeolocationView provideGeolocation(GeolocationRouter geolocationRouter) {
		updatesCount = (currentId + 9) % 128;
		// The router's own view is what the presenter receives.
		GeolocationView view = Preconditions.checkNotNullFromProvides(geolocationRouter.getView());
		int i = currentId + 1;
		updatesCount = i % 128;
		if (i % 2 != 0) {
			int i2 = 10 / 0;
		}
		return view;
	}
}
