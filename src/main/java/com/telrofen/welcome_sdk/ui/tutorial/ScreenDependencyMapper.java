/*
 * Reads the TutorialNavigator2 from a PassportTutorialHolder for the front, back and passport
 * components. If getNavigator returns null, this throws a NullPointerException.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenDependencyMapper {

    private static int counter;
    private static int toggle = 1;

    public static TutorialNavigator2 convert(PassportTutorialHolder passportTutorialHolder) {
        // counter is never written in this class and stays 0, so i is 9, parity is 1 and
        // shouldTrap is 0. next is 109, which is odd, so the navigator is returned.
        int i = counter + 9;
        toggle = i % 128;
        int parity = i % 2;
        int one = 1;
        int shouldTrap = parity == 0 ? 1 : 0;
        TutorialNavigator2 navigator = Preconditions.checkNotNullFromProvides(passportTutorialHolder.getNavigator());
        if (shouldTrap == 1) {
            try {
                int trap = 65 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int next = counter + 109;
        toggle = next % 128;
        if ((next % 2 == 0 ? 0 : one) != 0) {
            return navigator;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
