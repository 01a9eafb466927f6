/*
 * Wraps the ValidationView passed at construction so that the validation component can read it
 * back through getView. ValidationViewProvider is the caller that unwraps it.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

public class ValidationViewHolder {
    private static int opaqueCounter = 0;
    /**
     * Fixed at construction; the holder never replaces it.
     */
    private final ValidationView view;
    private static int opaqueSeed = 1;

    public ValidationViewHolder(ValidationView validationView) {
        this.view = validationView;
    }

    /**
     * Package-private, so only code in this package reads the view.
     */
    ValidationView getView() {
        int i = opaqueSeed + 95;
        opaqueCounter = i % 128;
        ValidationView validationView;
        if (i % 2 != 0) {
            validationView = this.view;
            try {
                int i2 = 30 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            validationView = this.view;
        }
        return validationView;
    }
}
