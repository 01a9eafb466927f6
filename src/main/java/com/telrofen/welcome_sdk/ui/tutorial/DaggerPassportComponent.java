/*
 * Wires the passport tutorial screen. The builder takes a PassportTutorialHolder and a
 * ScanComponent, and build checks both. attachView creates a FrontTutorialHandler from the token
 * store and the holder's navigator and assigns it through PassportActivityInjector. This screen
 * uses the same handler type as the front screen but has its own injector. The static counter and
 * toggle only steer exit paths.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class DaggerPassportComponent implements PassportTutorialView {
    /**
     * counter starts even and toggle starts odd. Every write adds an odd constant to the other
     * field modulo 128, so those parities hold and every check below takes its returning branch.
     */
    private static int counter;
    private static int toggle = 1;
    private final DaggerPassportComponent self = this;
    private final ScanComponent appComponent;
    private final PassportTutorialHolder module;

    public static PassportComponentBuilder builder() {
        PassportComponentBuilder passportComponentBuilder = new PassportComponentBuilder((byte) 0);
        int i = counter + 89;
        toggle = i % 128;
        int parity = i % 2;
        return passportComponentBuilder;
    }

    private TutorialPassportActivity injectActivity(TutorialPassportActivity tutorialPassportActivity) {
        // toggle is odd, so i is even and the flag is 0. The first branch injects the presenter
        // and returns the activity.
        int i = toggle + 37;
        counter = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            PassportActivityInjector.injectPassportPresenter(tutorialPassportActivity, createPresenter());
            return tutorialPassportActivity;
        }
        PassportActivityInjector.injectPassportPresenter(tutorialPassportActivity, createPresenter());
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private FrontTutorialHandler createPresenter() {
        // A new handler is built on each call. A null token store or a null navigator makes the
        // Dagger checks throw a NullPointerException.
        FrontTutorialHandler frontTutorialHandler = new FrontTutorialHandler(Preconditions.checkNotNullFromComponent(this.appComponent.getTokenStore()), ScreenDependencyMapper.convert(this.module));
        // toggle is odd, so i is even and the handler is returned.
        int i = toggle + 83;
        counter = i % 128;
        if ((i % 2 != 0 ? 1 : 0) == 0) {
            return frontTutorialHandler;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void attachView(TutorialPassportActivity tutorialPassportActivity) {
        // attachView has no branch and always calls injectActivity once. Both writes leave toggle
        // odd for the checks that follow.
        int i = counter + 93;
        toggle = i % 128;
        int parity = i % 2;
        injectActivity(tutorialPassportActivity);
        int next = counter + 121;
        toggle = next % 128;
        int nextParity = next % 2;
    }

    private DaggerPassportComponent(PassportTutorialHolder passportTutorialHolder, ScanComponent scanComponent) {
        this.appComponent = scanComponent;
        this.module = passportTutorialHolder;
    }

    public static final class PassportComponentBuilder {
        private static int counter;
        private static int toggle = 1;
        private PassportTutorialHolder module;
        private ScanComponent appComponent;

        PassportComponentBuilder(byte b) {
            this();
        }

        public final PassportTutorialView build() {
            Preconditions.checkBuilderRequirement(this.module, PassportTutorialHolder.class);
            Preconditions.checkBuilderRequirement(this.appComponent, ScanComponent.class);
            DaggerPassportComponent daggerPassportComponent = new DaggerPassportComponent(this.module, this.appComponent);
            // counter is even, so i is odd, 1 is chosen and the component is returned. A fresh
            // builder gives i 107 and toggle 107.
            int i = counter + 107;
            toggle = i % 128;
            if ((i % 2 == 0 ? 0 : 1) != 0) {
                return daggerPassportComponent;
            }
            try {
                int trap = 98 / 0;
                return daggerPassportComponent;
            } catch (Throwable e) {
                throw e;
            }
        }

        public final PassportComponentBuilder setAppComponent(ScanComponent scanComponent) {
            // toggle is odd, so i is even, 54 is chosen and the value is stored on the returning
            // path.
            int i = toggle + 121;
            counter = i % 128;
            if ((i % 2 != 0 ? 11 : 54) != 11) {
                this.appComponent = Preconditions.checkNotNull(scanComponent);
                return this;
            }
            this.appComponent = Preconditions.checkNotNull(scanComponent);
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        public final PassportComponentBuilder setModule(PassportTutorialHolder passportTutorialHolder) {
            int i = counter + 115;
            toggle = i % 128;
            int parity = i % 2;
            this.module = Preconditions.checkNotNull(passportTutorialHolder);
            // counter is even, so next is odd and 40 is selected. The builder returns on the last
            // line.
            int next = counter + 103;
            toggle = next % 128;
            if ((next % 2 == 0 ? 75 : 40) != 40) {
                try {
                    int trap = 64 / 0;
                    return this;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return this;
        }

        private PassportComponentBuilder() {
        }
    }
}
