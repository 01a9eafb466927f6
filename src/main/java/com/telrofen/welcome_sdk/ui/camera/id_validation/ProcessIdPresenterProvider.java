package com.telrofen.welcome_sdk.ui.camera.id_validation;

import util.checks.Checks;
import util.lazy3.LazyValue;

public final class ProcessIdPresenterProvider implements LazyValue {
  /**
   * Returns the module's callback after passing it through checkProvidedResult.
   */
  public static IdProcessCallback providePresenter(ProcessCallbackHolder module) {
    return Checks.checkProvidedResult(module.getCallback());
  }
}
