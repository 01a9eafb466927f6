package com.telrofen.welcome_sdk.ui.custom_watchlist;

import util.lazy3.a;
import util.inject.b;

public final class CustomWatchlistModule_ProvideFactory implements a {
	private static int currentId = 1;
	private static int updatesCount = 0;

	public static CustomWatchlistListener provideCustomWatchlist(WatchlistHolder watchlistHolder) {
		updatesCount = (currentId + 37) % 128;
		CustomWatchlistListener listener = b.e(watchlistHolder.getHost());
		int i = updatesCount + 107;
		currentId = i % 128;
		if (i % 2 != 0) {
			return listener;
		} else {
			throw null;
		}
	}
}
