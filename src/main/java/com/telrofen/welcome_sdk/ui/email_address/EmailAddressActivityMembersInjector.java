/*
 * Stores an EmailAddressPresenter in an EmailAddressActivity's presenter field;
 * EmailAddressComponentImpl calls it during injection.
 */
package com.telrofen.welcome_sdk.ui.email_address;

import dagger.MembersInjector;

public final class EmailAddressActivityMembersInjector {
	private static int currentId = 1;
	private static int updatesCount = 0;

	public static void injectActivity(EmailAddressActivity instance, EmailAddressPresenter presenter) {
		// Both counter updates derive from this single read: from 0, currentId becomes 69 and then
		// 101.
		int i = updatesCount;
		currentId = (i + 69) % 128;
		instance.presenter = presenter;
		currentId = (i + 101) % 128;
	}
}
