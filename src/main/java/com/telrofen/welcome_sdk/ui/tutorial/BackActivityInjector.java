/*
 * Assigns a BackTutorialHandler to a TutorialBackActivity's presenter field. Two static ints are
 * rewritten on each call, but they never change what is assigned.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import util.provider2.Tagged;

public final class BackActivityInjector implements Tagged<TutorialBackActivity> {

    private static int counter;
    private static int toggle = 1;

    public static void injectBackPresenter(TutorialBackActivity tutorialBackActivity, BackTutorialHandler backTutorialHandler) {
        // toggle is only read in this class and stays 1, so i is 34 and next is 114. That is even,
        // so 68 is chosen and the method returns right after the assignment.
        int current = toggle;
        int i = current + 33;
        counter = i % 128;
        int parity = i % 2;
        tutorialBackActivity.presenter = backTutorialHandler;
        int next = current + 113;
        counter = next % 128;
        if ((next % 2 != 0 ? 45 : 68) == 68) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
