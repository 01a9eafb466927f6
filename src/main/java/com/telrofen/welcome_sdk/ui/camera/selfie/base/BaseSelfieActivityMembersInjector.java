/*
 * Stores a finished SelfieViewModel in a BaseSelfieActivity and is the last step of
 * BaseSelfieActivityComponent's injection path.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie.base;

import dagger.MembersInjector;

public final class BaseSelfieActivityMembersInjector {
    // Opaque-predicate counters
    private static int counter;
    private static int offset = 1;

    public static void injectViewModel(BaseSelfieActivity baseSelfieActivity, SelfieViewModel selfieViewModel) {
        int step = offset + 45;
        int next = counter = step % 128;
        int parity = step % 2;
        // Plain field write; any view model already in the field is replaced.
        baseSelfieActivity.viewModel = selfieViewModel;
        int nextStep = next + 69;
        offset = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) == 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
