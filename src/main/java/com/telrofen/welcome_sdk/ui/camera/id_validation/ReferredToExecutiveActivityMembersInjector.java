/*
 * Sets ReferredToExecutiveActivity's presenter field to the given IdValidationPresenter, the last
 * step of that component's injection.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import util.provider2.Tagged;

public final class ReferredToExecutiveActivityMembersInjector implements Tagged<ReferredToExecutiveActivity> {
  public static void injectDependencies(ReferredToExecutiveActivity instance,
      IdValidationPresenter presenter) {
    instance.presenter = presenter;
  }
}
