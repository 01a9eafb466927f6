/*
 * Dagger-style component for the geolocation activity. Builder collects a GeolocationRouter and a
 * ScanComponent, and build checks that both are present. inject runs injectMembers, which creates
 * a GeolocationPresenter2 from the app component's token store and the view from
 * GeolocationModule_ProvideFactory, then stores it through GeolocationActivityMembersInjector.
 * Each inject call builds a new presenter.
 */
package com.telrofen.welcome_sdk.ui.geolocation;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class GeolocationComponentImpl implements GeolocationMembersInjector {
	/**
	 * Static counters shared across instances, kept in 0..127 by modulo 128.
	 */
	private static int currentId = 1;
	private static int updatesCount = 0;
	private final GeolocationComponentImpl self;
	/**
	 * Supplies the token store for each presenter.
	 */
	private final ScanComponent appComponent;
	/**
	 * Router whose view goes to the presenter.
	 */
	private final GeolocationRouter module;

	private GeolocationComponentImpl(GeolocationRouter module, ScanComponent appComponent) {
		this.self = this;
		this.appComponent = appComponent;
		this.module = module;
	}

	public static Builder builder() {
		// From currentId 1, updatesCount becomes 4.
		updatesCount = (currentId + 3) % 128;
		return new Builder();
	}

	private GeolocationPresenter2 createPresenter() {
		// checkNotNullFromComponent throws NullPointerException if the app component returns no
		// token store.
		GeolocationPresenter2 presenter = new GeolocationPresenter2(Preconditions.checkNotNullFromComponent(this.appComponent.getTokenStore()),
				GeolocationModule_ProvideFactory.provideGeolocation(this.module));
		int i = updatesCount + 49;
		currentId = i % 128;
		if (i % 2 != 0) {
			return presenter;
		}
		throw null;
	}

	private GeolocationActivity injectMembers(GeolocationActivity instance) {
		int i = updatesCount + 121;
		currentId = i % 128;
		boolean z = i % 2 == 0;
		GeolocationActivityMembersInjector.injectActivity(instance, createPresenter());
		if (z) {
			throw null;
		}
		return instance;
	}

	@Override // com.telrofen.welcome_sdk.ui.geolocation.GeolocationMembersInjector
	public final void inject(GeolocationActivity instance) {
		updatesCount = (currentId + 107) % 128;
		injectMembers(instance);
		int i = updatesCount + 67;
		currentId = i % 128;
		if (i % 2 != 0) {
			return;
		}
		throw null;
	}

	public static final class Builder {
		/**
		 * These counters belong to Builder, not to the outer class.
		 */
		private static int currentId = 1;
		private static int updatesCount = 0;
		private ScanComponent appComponent;
		private GeolocationRouter module;

		private Builder() {
		}

		public final Builder setModule(GeolocationRouter module) {
			currentId = (updatesCount + 35) % 128;
			// checkNotNull rejects a null router at once.
			this.module = Preconditions.checkNotNull(module);
			currentId = (updatesCount + 41) % 128;
			return this;
		}

		public final Builder setAppComponent(ScanComponent appComponent) {
			int i = updatesCount + 53;
			currentId = i % 128;
			if (i % 2 != 0) {
				this.appComponent = Preconditions.checkNotNull(appComponent);
				return this;
			}
			this.appComponent = Preconditions.checkNotNull(appComponent);
			throw null;
		}

		public final GeolocationMembersInjector build() {
			// checkBuilderRequirement throws IllegalStateException naming the missing type if a
			// setter was not called.
			Preconditions.checkBuilderRequirement(this.module, GeolocationRouter.class);
			Preconditions.checkBuilderRequirement(this.appComponent, ScanComponent.class);
			GeolocationComponentImpl component = new GeolocationComponentImpl(this.module, this.appComponent);
			currentId = (updatesCount + 35) % 128;
			return component;
		}
	}
}
