/*
 * Unwraps the screen view from a ValidationViewHolder for the validation component. It rejects a
 * holder that carries no view.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ValidationViewProvider {
    private static int opaqueSeed = 1;
    private static int opaqueCounter = 0;

    /**
     * The view is read through the holder's getView. checkNotNullFromProvides throws a
     * NullPointerException if the holder was built with a null view, so a controller is never
     * created without a screen.
     */
    public static ValidationView provideView(ValidationViewHolder validationViewHolder) {
        int i = opaqueCounter + 55;
        opaqueSeed = i % 128;
        boolean z = i % 2 != 0;
        ValidationView checkProvidedResult = Preconditions.checkNotNullFromProvides(validationViewHolder.getView());
        if (z) {
            int i2 = opaqueSeed + 59;
            opaqueCounter = i2 % 128;
            int i3 = i2 % 2;
            return checkProvidedResult;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }
}
