/*
 * Stores a CustomWatchlistPresenter in the activity's presenter field;
 * CustomWatchlistComponentImpl calls it during injection, and it also updates two static counters.
 */
package com.telrofen.welcome_sdk.ui.custom_watchlist;

import dagger.MembersInjector;

public final class CustomWatchlistActivityMembersInjector {
	private static int currentId = 1;
	private static int updatesCount = 0;

	public static void injectActivity(CustomWatchlistActivity instance, CustomWatchlistPresenter presenter) {
		// Counters stay in 0..127 through the modulo-128 arithmetic.
		int i = (currentId + 11) % 128;
		updatesCount = i;
		boolean z = i % 2 != 0;
		instance.presenter = presenter;
		if (z) {
			throw null;
		}
		currentId = (updatesCount + 79) % 128;
	}
}
