/*
 * Wires the front-of-document tutorial screen. The builder takes a PassportTutorialHolder and a
 * ScanComponent, and build checks that both were given. attachView makes a FrontTutorialHandler
 * from the token store and the holder's navigator and sets it as TutorialFrontActivity's presenter
 * through FrontActivityInjector. Each attachView call creates a new handler. The static counter
 * and toggle only decide which exit each method takes.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class DaggerFrontComponent implements FrontTutorialView {
    /**
     * counter starts even and toggle starts odd. Every write adds an odd constant to the other
     * field modulo 128, so the parities never change and each check below takes its normal path.
     */
    private static int counter;
    private static int toggle = 1;
    private final DaggerFrontComponent self = this;
    private final ScanComponent appComponent;
    private final PassportTutorialHolder module;

    public static FrontComponentBuilder builder() {
        FrontComponentBuilder frontComponentBuilder = new FrontComponentBuilder((byte) 0);
        // toggle is odd, so counter is set to an even value; the first call gives i 108 and
        // counter 108.
        int i = toggle + 107;
        counter = i % 128;
        int parity = i % 2;
        return frontComponentBuilder;
    }

    private TutorialFrontActivity injectActivity(TutorialFrontActivity tutorialFrontActivity) {
        // counter is even, so i is odd and 76 is selected. The activity is injected and returned,
        // and the trailing write keeps counter even.
        int i = counter + 99;
        toggle = i % 128;
        if ((i % 2 == 0 ? 4 : 76) == 76) {
            FrontActivityInjector.injectFrontPresenter(tutorialFrontActivity, createPresenter());
            int next = toggle + 117;
            counter = next % 128;
            int nextParity = next % 2;
            return tutorialFrontActivity;
        }
        FrontActivityInjector.injectFrontPresenter(tutorialFrontActivity, createPresenter());
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private FrontTutorialHandler createPresenter() {
        // The ScanComponent must give a non-null token store, and ScreenDependencyMapper.convert
        // throws if the holder's navigator is null.
        FrontTutorialHandler frontTutorialHandler = new FrontTutorialHandler(Preconditions.checkNotNullFromComponent(this.appComponent.getTokenStore()), ScreenDependencyMapper.convert(this.module));
        // toggle is odd, so i is even and the handler is returned at once.
        int i = toggle + 73;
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
    public final void attachView(TutorialFrontActivity tutorialFrontActivity) {
        // toggle is odd, so i is even and branch is 0. The method returns after the single
        // injection.
        int i = toggle + 3;
        counter = i % 128;
        int branch = i % 2 != 0 ? 1 : 0;
        injectActivity(tutorialFrontActivity);
        if (branch != 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private DaggerFrontComponent(PassportTutorialHolder passportTutorialHolder, ScanComponent scanComponent) {
        this.appComponent = scanComponent;
        this.module = passportTutorialHolder;
    }

    /**
     * Holds the two required inputs. The setters reject null immediately, and build rejects any
     * input that was never set.
     */
    public static final class FrontComponentBuilder {
        private static int counter;
        private static int toggle = 1;
        private PassportTutorialHolder module;
        private ScanComponent appComponent;

        FrontComponentBuilder(byte b) {
            this();
        }

        public final FrontTutorialView build() {
            Preconditions.checkBuilderRequirement(this.module, PassportTutorialHolder.class);
            Preconditions.checkBuilderRequirement(this.appComponent, ScanComponent.class);
            DaggerFrontComponent daggerFrontComponent = new DaggerFrontComponent(this.module, this.appComponent);
            // counter is even, so toggle becomes odd again, which keeps the parity rule for the
            // next setter or build.
            int i = counter + 61;
            toggle = i % 128;
            int parity = i % 2;
            return daggerFrontComponent;
        }

        public final FrontComponentBuilder setAppComponent(ScanComponent scanComponent) {
            // toggle is odd, so i is even, 16 is chosen and the value is stored on the returning
            // path.
            int i = toggle + 23;
            counter = i % 128;
            if ((i % 2 != 0 ? 12 : 16) != 12) {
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

        public final FrontComponentBuilder setModule(PassportTutorialHolder passportTutorialHolder) {
            // The same parity rule as setAppComponent applies: i is even, 15 is chosen and the
            // module is stored before the builder is returned.
            int i = toggle + 21;
            counter = i % 128;
            if ((i % 2 != 0 ? 9 : 15) != 9) {
                this.module = Preconditions.checkNotNull(passportTutorialHolder);
            } else {
                this.module = Preconditions.checkNotNull(passportTutorialHolder);
                try {
                    int trap = 69 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return this;
        }

        private FrontComponentBuilder() {
        }
    }
}
