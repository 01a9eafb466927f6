/*
 * Gets the view for the government validation presenter from its holder, and fails instead of
 * returning null.
 */
package com.telrofen.welcome_sdk.ui.government_validation;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GovernmentValidationDependencyProvider {
    private static int state = 1;
    private static int savedState = 0;

    /**
     * Calls getView once on each path; checkNotNullFromProvides throws NullPointerException when
     * the holder returns null, so the presenter never receives a null view.
     */
    public static ValidationView provideDependency(ValidationViewHolder validationViewHolder) {
        int i = savedState + 61;
        state = i % 128;
        if (i % 2 == 0) {
            Preconditions.checkNotNullFromProvides(validationViewHolder.getView());
            throw null;
        }
        ValidationView validationView2 = Preconditions.checkNotNullFromProvides(validationViewHolder.getView());
        int i3 = state + 63;
        savedState = i3 % 128;
        int i4 = i3 % 2;
        return validationView2;
    }
}
