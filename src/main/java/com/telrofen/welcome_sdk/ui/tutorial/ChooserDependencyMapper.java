/*
 * Takes the TutorialNavigator from a BackTutorialPresenterHolder for the ID-type chooser graph. If
 * the holder yields null, the Dagger check throws a NullPointerException.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChooserDependencyMapper {

    private static int counter;
    private static int toggle = 1;

    public static TutorialNavigator convert(BackTutorialPresenterHolder backTutorialPresenterHolder) {
        // counter is never written in this class and stays 0, so i is 87 and next is 109. That is
        // odd, so the navigator is returned on the first branch.
        int i = counter + 87;
        toggle = i % 128;
        int parity = i % 2;
        TutorialNavigator navigator = Preconditions.checkNotNullFromProvides(backTutorialPresenterHolder.getPresenter());
        int next = counter + 109;
        toggle = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            return navigator;
        }
        try {
            int trap = 42 / 0;
            return navigator;
        } catch (Throwable e) {
            throw e;
        }
    }
}
