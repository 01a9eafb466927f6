/*
 * Disposes each non-null Disposable passed in. A null array and null entries are skipped, so
 * callers can pass fields that were never assigned.
 */
package com.telrofen.welcome_sdk.commons.utils;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

public final
class Disposables {

    public static void disposeAll(@Nullable Disposable... disposables) {
        if (disposables == null) {
            return;
        }

        for (Disposable disposable : disposables) {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
