/*
 * Supplies the name screen's view by reading the holder's view model, and refuses to return null.
 */
package com.telrofen.welcome_sdk.ui.name;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class NameDependencyProvider {
    private static int state = 1;
    private static int savedState = 0;

    /**
     * Calls getViewModel once on either path; checkNotNullFromProvides throws NullPointerException
     * when it yields null, so the presenter always gets a non-null view.
     */
    public static NameView provideDependency(NameViewModelHolder nameViewModelHolder) {
        int i = savedState + 85;
        state = i % 128;
        if (!(i % 2 == 0)) {
            NameView nameView = Preconditions.checkNotNullFromProvides(nameViewModelHolder.getViewModel());
            int i2 = savedState + 53;
            state = i2 % 128;
            int i3 = i2 % 2;
            return nameView;
        }
        Preconditions.checkNotNullFromProvides(nameViewModelHolder.getViewModel());
        throw null;
    }
}
