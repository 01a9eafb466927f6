/*
 * Supplies the ConsentNavigator held by a UserConsentModule to the presenter that
 * DaggerUserConsentComponent builds, and refuses a null result.
 */
package com.telrofen.welcome_sdk.ui.user_consent;

import dagger.internal.Preconditions;


public final class UserConsentModule_ProvidePresenterFactory {
  // Rolling counters; their parity picks the branch below
  private static int sequenceIndex;
  private static int sequenceBase = 1;

  public static ConsentNavigator providePresenter(UserConsentModule instance) {
    int i = sequenceIndex + 87;
    sequenceBase = i % 128;
    int i2 = i % 2;
    // checkNotNullFromProvides throws NullPointerException if getPresenter returns null; a null
    // module fails on the method call itself.
    ConsentNavigator consentNavigator = Preconditions.checkNotNullFromProvides(instance.getPresenter());
    int i3 = sequenceBase + 21;
    sequenceIndex = i3 % 128;
    boolean z = i3 % 2 == 0;
    if (z) {
      return consentNavigator;
    }
    throw null;
  }
}
