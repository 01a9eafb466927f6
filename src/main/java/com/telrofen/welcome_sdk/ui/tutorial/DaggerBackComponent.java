/*
 * Wires the back-of-document tutorial screen. A builder collects a PassportTutorialHolder and a
 * ScanComponent, and build creates the component from them. attachView then makes a
 * BackTutorialHandler from the ScanComponent's token store and the holder's navigator, and stores
 * it in the activity's presenter field through BackActivityInjector. Each attachView call creates
 * a new handler. The static counter and toggle are rewritten with odd offsets modulo 128 as calls
 * pass through; their parity picks each method's exit path but carries no data.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class DaggerBackComponent implements BackTutorialView {
    /**
     * counter starts even and toggle starts odd. Each write adds an odd constant to the other
     * field and takes the result modulo 128, which keeps parity, so counter stays even and toggle
     * stays odd in whatever order the methods run.
     */
    private static int counter;
    private static int toggle = 1;
    private final DaggerBackComponent self = this;
    private final ScanComponent appComponent;
    private final PassportTutorialHolder module;

    /**
     * counter is even, so i is odd, 11 is chosen and the new builder is returned; from a fresh
     * state i is 35 and toggle becomes 35.
     */
    public static BackComponentBuilder builder() {
        BackComponentBuilder backComponentBuilder = new BackComponentBuilder((byte) 0);
        int i = counter + 35;
        toggle = i % 128;
        if ((i % 2 == 0 ? 40 : 11) == 11) {
            return backComponentBuilder;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private TutorialBackActivity injectActivity(TutorialBackActivity tutorialBackActivity) {
        // counter is even here, so i is odd and 57 is picked. The first branch injects a new
        // presenter and returns the same activity.
        int i = counter + 101;
        toggle = i % 128;
        if ((i % 2 == 0 ? 38 : 57) != 38) {
            BackActivityInjector.injectBackPresenter(tutorialBackActivity, createPresenter());
            return tutorialBackActivity;
        }
        BackActivityInjector.injectBackPresenter(tutorialBackActivity, createPresenter());
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private BackTutorialHandler createPresenter() {
        // The token store must be non-null or the Dagger check throws a NullPointerException. The
        // navigator comes from ScreenDependencyMapper.convert on the module.
        BackTutorialHandler backTutorialHandler = new BackTutorialHandler(Preconditions.checkNotNullFromComponent(this.appComponent.getTokenStore()), ScreenDependencyMapper.convert(module));
        int i = toggle + 13;
        counter = i % 128;
        int parity = i % 2;
        return backTutorialHandler;
    }

    @Override
    public final void attachView(TutorialBackActivity tutorialBackActivity) {
        // toggle is odd, so i is even and parity becomes 1, which lets attachView return once
        // injection is done. For example, toggle 35 left by builder gives i 40 and counter 40.
        int i = toggle + 5;
        counter = i % 128;
        int parity = i % 2 != 0 ? 0 : 1;
        injectActivity(tutorialBackActivity);
        if (parity == 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private DaggerBackComponent(PassportTutorialHolder passportTutorialHolder, ScanComponent scanComponent) {
        this.appComponent = scanComponent;
        this.module = passportTutorialHolder;
    }

    /**
     * Both setters must be called before build. Each setter rejects null at once, and calling a
     * setter twice keeps the last value.
     */
    public static final class BackComponentBuilder {
        private static int counter;
        private static int toggle = 1;
        private PassportTutorialHolder module;
        private ScanComponent appComponent;

        BackComponentBuilder(byte b) {
            this();
        }

        public final BackTutorialView build() {
            // If either setter was skipped, this throws an IllegalStateException that names the
            // missing class.
            Preconditions.checkBuilderRequirement(this.module, PassportTutorialHolder.class);
            Preconditions.checkBuilderRequirement(this.appComponent, ScanComponent.class);
            DaggerBackComponent daggerBackComponent = new DaggerBackComponent(this.module, this.appComponent);
            // toggle is odd, so i is even, 13 is chosen and the component is returned directly.
            int i = toggle + 73;
            counter = i % 128;
            if ((i % 2 != 0 ? 47 : 13) != 47) {
                return daggerBackComponent;
            }
            try {
                int trap = 47 / 0;
                return daggerBackComponent;
            } catch (Throwable e) {
                throw e;
            }
        }

        public final BackComponentBuilder setAppComponent(ScanComponent scanComponent) {
            int i = counter + 67;
            toggle = i % 128;
            int parity = i % 2;
            this.appComponent = Preconditions.checkNotNull(scanComponent);
            int next = toggle + 35;
            counter = next % 128;
            int nextParity = next % 2;
            return this;
        }

        public final BackComponentBuilder setModule(PassportTutorialHolder passportTutorialHolder) {
            // toggle is odd, so i is even and the first branch stores the module and returns the
            // builder for chaining.
            int i = toggle + 43;
            counter = i % 128;
            if ((i % 2 != 0 ? 1 : 0) != 1) {
                this.module = Preconditions.checkNotNull(passportTutorialHolder);
                return this;
            }
            this.module = Preconditions.checkNotNull(passportTutorialHolder);
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        private BackComponentBuilder() {
        }
    }
}
