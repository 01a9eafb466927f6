/*
 * Supplies the SelfieView argument of SelfieViewModel by taking the presenter from a
 * SelfiePresenterHolder.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class SelfieModuleProvider {
    // Opaque-predicate counters
    private static int counter;
    private static int offset = 1;

    public static SelfieView provide(SelfiePresenterHolder selfiePresenterHolder) {
        int step = counter + 109;
        offset = step % 128;
        int parity = step % 2;
        // checkNotNullFromProvides throws if getPresenter returns null. A holder without a
        // presenter therefore fails during injection instead of giving the view model a null view.
        SelfieView selfieView = Preconditions.checkNotNullFromProvides(selfiePresenterHolder.getPresenter());
        int nextStep = offset + 73;
        counter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 20 : 89) != 20) {
            return selfieView;
        }
        try {
            int trap = 17 / 0;
            return selfieView;
        } catch (Throwable e) {
            throw e;
        }
    }
}
