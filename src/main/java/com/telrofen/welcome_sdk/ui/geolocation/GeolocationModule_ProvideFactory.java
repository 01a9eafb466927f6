package com.telrofen.welcome_sdk.ui.geolocation;

import util.lazy3.a;
import util.inject.b;

public final class GeolocationModule_ProvideFactory implements a {
	private static int currentId = 1;
	private static int updatesCount = 0;

	public static GeolocationView provideGeolocation(GeolocationRouter geolocationRouter) {
		updatesCount = (currentId + 9) % 128;
		GeolocationView view = b.e(geolocationRouter.getView());
		int i = currentId + 1;
		updatesCount = i % 128;
		if (i % 2 != 0) {
			int i2 = 10 / 0;
		}
		return view;
	}
}
