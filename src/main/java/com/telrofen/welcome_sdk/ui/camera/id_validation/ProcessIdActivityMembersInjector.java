/*
 * Assigns the given presenter straight to ProcessIdActivity's presenter field, as the component's
 * injection step.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import util.provider2.Tagged;

public final class ProcessIdActivityMembersInjector implements Tagged<ProcessIdActivity> {
  public static void injectDependencies(ProcessIdActivity instance, IdProcessPresenter presenter) {
    instance.presenter = presenter;
  }
}
