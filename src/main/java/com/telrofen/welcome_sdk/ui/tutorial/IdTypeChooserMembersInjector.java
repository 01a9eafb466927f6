/*
 * Sets the presenter field of an IDTypeChooserActivity to the given IdTypePresenter and advances
 * two static counters, each kept below 128.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import util.provider2.Tagged;

public final class IdTypeChooserMembersInjector implements Tagged<IDTypeChooserActivity> {
  // Rolling counters updated on every call
  private static int sequenceIndex;
  private static int sequenceBase = 1;

  public static void injectActivity(IDTypeChooserActivity instance, IdTypePresenter
      idTypePresenter) {
    int i2 = sequenceBase + 57;
    sequenceIndex = i2 % 128;
    int i3 = i2 % 2;
    // The field is written directly, so it must be visible from this package; a null presenter is
    // stored as given.
    instance.presenter = idTypePresenter;
    int i4 = sequenceBase + 53;
    sequenceIndex = i4 % 128;
    int i5 = i4 % 2;
  }
}
