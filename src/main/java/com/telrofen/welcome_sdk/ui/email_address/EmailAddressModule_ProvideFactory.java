/*
 * Supplies the email address view by asking an EmailAddressViewProvider for it;
 * checkNotNullFromProvides throws NullPointerException when getView returns null.
 */
package com.telrofen.welcome_sdk.ui.email_address;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class EmailAddressModule_ProvideFactory {
	private static int currentId = 1;
	private static int updatesCount = 0;

	public static EmailAddressView provideEmailAddress(EmailAddressViewProvider emailAddressViewProvider) {
		updatesCount = (currentId + 77) % 128;
		// The provider's own view object is returned to the presenter.
		EmailAddressView view = Preconditions.checkNotNullFromProvides(emailAddressViewProvider.getView());
		updatesCount = (currentId + 67) % 128;
		return view;
	}
}
