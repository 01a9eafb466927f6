/*
 * Bottom sheet dialog fragment base that keeps the Context it is attached to, cast to the type
 * parameter T, so subclasses can reach their host through getHostContext.
 */
package com.telrofen.welcome_sdk.commons.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseBottomSheetFragment<T> extends BottomSheetDialogFragment {

    private T host;

    private static int seedCounter;
    private static int stateCounter = 1;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(@NonNull final Context context) {
        int step = stateCounter + 79;
        seedCounter = step % 128;
        boolean even = step % 2 == 0;

        if (even) {
            super.onAttach(context);
            // The unchecked cast is erased at runtime, so a context of the wrong type is not
            // caught here but only where a caller uses the returned host as its concrete type.
            host = (T) context;
        } else {
            super.onAttach(context);
            host = (T) context;
            throw null;
        }

    }

    protected T getHostContext() {
        int step = seedCounter + 37;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            return host;
        }
        throw null;
    }

}
