/*
 * Stores a FrontTutorialHandler in a TutorialPassportActivity's presenter field. The same handler
 * type is also used for the front screen.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import util.provider2.Tagged;

public final class PassportActivityInjector implements Tagged<TutorialPassportActivity> {

    private static int counter;
    private static int toggle = 1;

    public static void injectPassportPresenter(TutorialPassportActivity tutorialPassportActivity, FrontTutorialHandler frontTutorialHandler) {
        // counter stays even and toggle odd. The first call gives i 77 and branch 94, then next
        // 166 and counter 38, so each call takes the returning branch.
        int i = counter + 77;
        int next = i % 128;
        toggle = next;
        int branch = i % 2 == 0 ? 50 : 94;
        tutorialPassportActivity.presenter = frontTutorialHandler;
        if (branch == 94) {
            next += 89;
            counter = next % 128;
            int parity = next % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
