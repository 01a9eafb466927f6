/*
 * Writes a name presenter into the name activity's presenter field; the component calls this after
 * creating that presenter.
 */
package com.telrofen.welcome_sdk.ui.name;

import dagger.MembersInjector;

public final class NameActivityInjector {
    private static int state = 1;
    private static int savedState = 0;

    /**
     * This is a plain assignment with no branch; the counter updates have no effect on the
     * outcome.
     */
    public static void injectPresenter(NameActivity nameActivity, NamePresenter namePresenter) {
        int i = state + 9;
        savedState = i % 128;
        int i2 = i % 2;
        nameActivity.presenter = namePresenter;
        int i3 = state + 69;
        savedState = i3 % 128;
        int i4 = i3 % 2;
    }
}
