/*
 * Provides the watchlist listener by reading the host from a WatchlistHolder;
 * checkNotNullFromProvides throws NullPointerException if getHost returns null.
 */
package com.telrofen.welcome_sdk.ui.custom_watchlist;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CustomWatchlistModule_ProvideFactory {
	private static int currentId = 1;
	private static int updatesCount = 0;

	public static CustomWatchlistListener provideCustomWatchlist(WatchlistHolder watchlistHolder) {
		updatesCount = (currentId + 37) % 128;
		// The returned listener is the holder's host object itself, not a copy.
		CustomWatchlistListener listener = Preconditions.checkNotNullFromProvides(watchlistHolder.getHost());
		int i = updatesCount + 107;
		currentId = i % 128;
		if (i % 2 != 0) {
			return listener;
		} else {
			throw null;
		}
	}
}
