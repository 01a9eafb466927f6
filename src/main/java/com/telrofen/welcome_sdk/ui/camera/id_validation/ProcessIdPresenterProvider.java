/*
 * Supplies the IdProcessCallback held by the module, failing with an exception if it is null.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProcessIdPresenterProvider {
  public static IdProcessCallback providePresenter(ProcessCallbackHolder module) {
    return Preconditions.checkNotNullFromProvides(module.getCallback());
  }
}
