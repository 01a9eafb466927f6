/*
 * Dagger-style component for the custom watchlist activity. Builder collects a WatchlistHolder and
 * a ScanComponent, and build rejects a missing one. onActivityReady calls injectMembers, which
 * builds a new CustomWatchlistPresenter from the app component's token store and the listener from
 * CustomWatchlistModule_ProvideFactory, then hands it to CustomWatchlistActivityMembersInjector.
 * Every injection creates a fresh presenter.
 */
package com.telrofen.welcome_sdk.ui.custom_watchlist;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class CustomWatchlistComponentImpl implements ActivityCallback {
	/**
	 * Static counters shared by all instances, each update kept in 0..127 by modulo 128.
	 */
	private static int currentId = 1;
	private static int updatesCount = 0;
	private final CustomWatchlistComponentImpl self;
	/**
	 * Source of the token store passed to each presenter.
	 */
	private final ScanComponent appComponent;
	/**
	 * Supplies the listener through the module factory.
	 */
	private final WatchlistHolder module;

	private CustomWatchlistComponentImpl(WatchlistHolder module, ScanComponent appComponent) {
		this.self = this;
		this.appComponent = appComponent;
		this.module = module;
	}

	public static Builder builder() {
		Builder builder = new Builder();
		int i = currentId + 121;
		updatesCount = i % 128;
		if (i % 2 == 0) {
			return builder;
		}
		throw null;
	}

	private CustomWatchlistPresenter createPresenter() {
		// checkNotNullFromComponent throws NullPointerException if the app component returns a
		// null token store.
		CustomWatchlistPresenter presenter = new CustomWatchlistPresenter(Preconditions.checkNotNullFromComponent(this.appComponent.getTokenStore()),
				CustomWatchlistModule_ProvideFactory.provideCustomWatchlist(this.module));
		currentId = (updatesCount + 59) % 128;
		return presenter;
	}

	private CustomWatchlistActivity injectMembers(CustomWatchlistActivity instance) {
		int i = updatesCount + 21;
		currentId = i % 128;
		boolean z = i % 2 == 0;
		CustomWatchlistActivityMembersInjector.injectActivity(instance, createPresenter());
		if (!z) {
			return instance;
		}
		throw null;
	}

	@Override // com.telrofen.welcome_sdk.ui.custom_watchlist.ActivityCallback
	public final void onActivityReady(CustomWatchlistActivity instance) {
		int i = currentId + 3;
		updatesCount = i % 128;
		boolean z = i % 2 != 0;
		injectMembers(instance);
		if (!z) {
			return;
		}
		throw null;
	}

	public static final class Builder {
		/**
		 * Builder keeps its own counters, separate from the outer class's fields with the same
		 * names.
		 */
		private static int currentId = 1;
		private static int updatesCount = 0;
		private ScanComponent appComponent;
		private WatchlistHolder module;

		private Builder() {
		}

		public final Builder setModule(WatchlistHolder module) {
			updatesCount = (currentId + 115) % 128;
			// checkNotNull rejects a null module at once rather than at build time.
			this.module = Preconditions.checkNotNull(module);
			int i = currentId + 9;
			updatesCount = i % 128;
			if (i % 2 == 0) {
				return this;
			}
			int i2 = 80 / 0;
			return this;
		}

		public final Builder setAppComponent(ScanComponent appComponent) {
			updatesCount = (currentId + 25) % 128;
			this.appComponent = Preconditions.checkNotNull(appComponent);
			updatesCount = (currentId + 21) % 128;
			return this;
		}

		public final ActivityCallback build() {
			// checkBuilderRequirement throws IllegalStateException naming the missing type if
			// either setter was never called; setter order does not matter.
			Preconditions.checkBuilderRequirement(this.module, WatchlistHolder.class);
			Preconditions.checkBuilderRequirement(this.appComponent, ScanComponent.class);
			CustomWatchlistComponentImpl component = new CustomWatchlistComponentImpl(this.module, this.appComponent);
			updatesCount = (currentId + 61) % 128;
			return component;
		}
	}
}
