/*
 * Stores a UserConsentPresenter in a UserConsentActivity's presenter field, the step
 * DaggerUserConsentComponent uses when it injects.
 */
package com.telrofen.welcome_sdk.ui.user_consent;

import util.provider2.Tagged;

public final class UserConsentActivityMembersInjector implements Tagged<UserConsentActivity> {
  // Rolling counters; their parity picks the branch below
  private static int sequenceIndex;
  private static int sequenceBase = 1;

  public static void injectPresenter(UserConsentActivity instance,
      UserConsentPresenter userConsentPresenter) {
    int i = sequenceBase + 105;
    sequenceIndex = i % 128;
    int i2 = i % 2 != 0 ? 10 : 5;
    // The assignment comes before the counter check, so the field is set whichever branch follows.
    instance.presenter = userConsentPresenter;
    if (i2 == 5) {
      return;
    }
    throw null;
  }
}
