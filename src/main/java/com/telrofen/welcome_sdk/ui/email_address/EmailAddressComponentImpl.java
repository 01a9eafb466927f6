/*
 * Dagger-style component for the email address activity. Builder takes an EmailAddressViewProvider
 * and a ScanComponent, and build checks that both were set. onActivityAttached goes through
 * injectMembers, which creates a new EmailAddressPresenter from the app component's token store
 * and the view from EmailAddressModule_ProvideFactory, then passes it to
 * EmailAddressActivityMembersInjector. Each attach creates its own presenter.
 */
package com.telrofen.welcome_sdk.ui.email_address;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class EmailAddressComponentImpl implements ActivityAttachListener {
	/**
	 * Static counters shared by all instances; the updates keep them in 0..127.
	 */
	private static int currentId = 1;
	private static int updatesCount = 0;
	private final EmailAddressComponentImpl self;
	/**
	 * Supplies the token store for each presenter.
	 */
	private final ScanComponent appComponent;
	/**
	 * Source of the view handed to the presenter.
	 */
	private final EmailAddressViewProvider module;

	private EmailAddressComponentImpl(EmailAddressViewProvider module, ScanComponent appComponent) {
		this.self = this;
		this.appComponent = appComponent;
		this.module = module;
	}

	public static Builder builder() {
		currentId = (updatesCount + 11) % 128;
		return new Builder();
	}

	private EmailAddressPresenter createPresenter() {
		// checkNotNullFromComponent throws NullPointerException if getTokenStore returns null.
		EmailAddressPresenter presenter = new EmailAddressPresenter(Preconditions.checkNotNullFromComponent(this.appComponent.getTokenStore()),
				EmailAddressModule_ProvideFactory.provideEmailAddress(this.module));
		updatesCount = (currentId + 51) % 128;
		return presenter;
	}

	private EmailAddressActivity injectMembers(EmailAddressActivity instance) {
		currentId = (updatesCount + 81) % 128;
		EmailAddressActivityMembersInjector.injectActivity(instance, createPresenter());
		currentId = (updatesCount + 33) % 128;
		return instance;
	}

	@Override // com.telrofen.welcome_sdk.ui.email_address.ActivityAttachListener
	public final void onActivityAttached(EmailAddressActivity instance) {
		int i = updatesCount + 55;
		currentId = i % 128;
		boolean z = i % 2 == 0;
		injectMembers(instance);
		if (!z) {
			return;
		}
		throw null;
	}

	public static final class Builder {
		/**
		 * Builder's counters are distinct from the outer class's fields of the same names.
		 */
		private static int currentId = 1;
		private static int updatesCount = 0;
		private ScanComponent appComponent;
		private EmailAddressViewProvider module;

		private Builder() {
		}

		public final Builder setModule(EmailAddressViewProvider module) {
			int i = currentId + 39;
			updatesCount = i % 128;
			if (i % 2 == 0) {
				// checkNotNull rejects a null provider immediately.
				this.module = Preconditions.checkNotNull(module);
			} else {
				this.module = Preconditions.checkNotNull(module);
				int i2 = 58 / 0;
			}
			return this;
		}

		public final Builder setAppComponent(ScanComponent appComponent) {
			int i = currentId + 27;
			updatesCount = i % 128;
			if (i % 2 == 0) {
				// checkNotNull rejects a null app component immediately.
				this.appComponent = Preconditions.checkNotNull(appComponent);
				int i2 = updatesCount + 15;
				currentId = i2 % 128;
				if (i2 % 2 != 0) {
					return this;
				}
				throw null;
			}
			this.appComponent = Preconditions.checkNotNull(appComponent);
			throw null;
		}

		public final ActivityAttachListener build() {
			// checkBuilderRequirement throws IllegalStateException naming the missing type if a
			// setter was skipped.
			Preconditions.checkBuilderRequirement(this.module, EmailAddressViewProvider.class);
			Preconditions.checkBuilderRequirement(this.appComponent, ScanComponent.class);
			EmailAddressComponentImpl component = new EmailAddressComponentImpl(this.module, this.appComponent);
			int i = currentId + 3;
			updatesCount = i % 128;
			if (i % 2 == 0) {
				return component;
			}
			throw null;
		}
	}
}
