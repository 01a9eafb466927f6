package com.telrofen.welcome_sdk.ui.email_address;

import util.lazy3.a;
import util.inject.b;

public final class EmailAddressModule_ProvideFactory implements a {
	private static int currentId = 1;
	private static int updatesCount = 0;

	public static EmailAddressView provideEmailAddress(EmailAddressViewProvider emailAddressViewProvider) {
		updatesCount = (currentId + 77) % 128;
		EmailAddressView view = b.e(emailAddressViewProvider.getView());
		updatesCount = (currentId + 67) % 128;
		return view;
	}
}
