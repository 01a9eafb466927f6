/*
 * Stores a FrontTutorialHandler in a TutorialFrontActivity's presenter field.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import util.provider2.Tagged;

public final class FrontActivityInjector implements Tagged<TutorialFrontActivity> {

    private static int counter;
    private static int toggle = 1;

    public static void injectFrontPresenter(TutorialFrontActivity tutorialFrontActivity, FrontTutorialHandler frontTutorialHandler) {
        // counter is only read here and stays 0, so i is 35, which is odd. parity is 1, and the
        // method returns right after the assignment.
        int i = counter + 35;
        toggle = i % 128;
        int parity = i % 2 == 0 ? 0 : 1;
        tutorialFrontActivity.presenter = frontTutorialHandler;
        if (parity != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
