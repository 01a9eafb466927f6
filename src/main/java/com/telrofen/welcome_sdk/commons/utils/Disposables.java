package com.telrofen.welcome_sdk.commons.utils;

import androidx.annotation.Nullable;

import util.cb.DisposableTask;

public final
class Disposables {

    public static void disposeAll(@Nullable DisposableTask... disposables) {
        if (disposables == null) {
            return;
        }

        for (DisposableTask disposable : disposables) {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
