package com.telrofen.welcome_sdk.ui.government_validation;

import util.lazy3.a;
import util.inject.b;

public final class GovernmentValidationDependencyProvider implements a {
    private static int state = 1;
    private static int savedState = 0;

    /**
     * Returns the holder's view after passing it through b.e. The holder is not kept.
     */
    public static ValidationView provideDependency(ValidationViewHolder validationViewHolder) {
        int i = savedState + 61;
        state = i % 128;
        if (i % 2 == 0) {
            b.e(validationViewHolder.getView());
            throw null;
        }
        ValidationView validationView2 = b.e(validationViewHolder.getView());
        int i3 = state + 63;
        savedState = i3 % 128;
        int i4 = i3 % 2;
        return validationView2;
    }
}
