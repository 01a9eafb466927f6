/*
 * Injection entry point that fills a BaseValidationActivity's injected fields.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

public interface ValidationInjector {
    void inject(BaseValidationActivity baseValidationActivity);
}
