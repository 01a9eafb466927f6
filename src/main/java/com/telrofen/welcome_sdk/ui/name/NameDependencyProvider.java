package com.telrofen.welcome_sdk.ui.name;

import util.lazy3.a;
import util.inject.b;

public final class NameDependencyProvider implements a {
    private static int state = 1;
    private static int savedState = 0;

    /**
     * The view comes from getViewModel() rather than a getView() call. It is passed through b.e
     * and returned as a NameView.
     */
    public static NameView provideDependency(NameViewModelHolder nameViewModelHolder) {
        int i = savedState + 85;
        state = i % 128;
        if (!(i % 2 == 0)) {
            NameView nameView = b.e(nameViewModelHolder.getViewModel());
            int i2 = savedState + 53;
            state = i2 % 128;
            int i3 = i2 % 2;
            return nameView;
        }
        b.e(nameViewModelHolder.getViewModel());
        throw null;
    }
}
