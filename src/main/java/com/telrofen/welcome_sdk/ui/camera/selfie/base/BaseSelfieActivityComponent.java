/*
 * Wires a BaseSelfieActivity to a new SelfieViewModel. A caller gets a Builder from builder(),
 * supplies a SelfiePresenterHolder through setModule and a ScanComponent through setAppComponent,
 * then calls build(), which rejects either one if it is still unset. attachActivity on the
 * resulting component runs injectActivity. That method builds a view model from the
 * ScanComponent's token store, config and repository plus the SelfieView taken from the holder's
 * presenter, and passes it to BaseSelfieActivityMembersInjector to store on the activity. The
 * component caches no view model, so each attach creates a fresh one, while the static counter
 * fields are shared by every instance.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie.base;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class BaseSelfieActivityComponent implements SelfieActivityAttacher {
    // Opaque-predicate counters
    private static int counter;
    private static int offset = 1;
    /**
     * Source of the token store, config and repository for every view model this component
     * creates; fixed at construction.
     */
    private final ScanComponent appComponent;
    private final BaseSelfieActivityComponent self = this;
    /**
     * Holder whose presenter SelfieModuleProvider turns into the view model's SelfieView argument.
     */
    private final SelfiePresenterHolder activityModule;

    /**
     * Only Builder.build calls this, and only after both arguments have passed the builder's
     * checks.
     */
    private BaseSelfieActivityComponent(SelfiePresenterHolder selfiePresenterHolder, ScanComponent scanComponent) {
        this.appComponent = scanComponent;
        this.activityModule = selfiePresenterHolder;
    }

    /**
     * Creates a new view model on each call. checkNotNullFromComponent makes a null token store,
     * config or repository fail here rather than inside the view model. The argument order (token
     * store, config, repository, view) must match the SelfieViewModel constructor.
     */
    private SelfieViewModel createDependencies() {
        SelfieViewModel selfieViewModel = new SelfieViewModel(Preconditions.checkNotNullFromComponent(this.appComponent.getTokenStore()), Preconditions.checkNotNullFromComponent(this.appComponent.getConfig()), Preconditions.checkNotNullFromComponent(this.appComponent.getRepository()), SelfieModuleProvider.provide(this.activityModule));
        int step = offset + 9;
        counter = step % 128;
        int parity = step % 2;
        return selfieViewModel;
    }

    /**
     * Entry point for creating a component; the returned Builder starts with neither dependency
     * set.
     */
    public static Builder builder() {
        Builder builder = new Builder((byte) 0);
        int step = counter + 15;
        offset = step % 128;
        if ((step % 2 != 0 ? 1 : 0) == 1) {
            return builder;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Both branches inject the view model the same way. The method returns the activity it
     * received.
     */
    private BaseSelfieActivity injectActivity(BaseSelfieActivity baseSelfieActivity) {
        int step = counter + 93;
        offset = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            BaseSelfieActivityMembersInjector.injectViewModel(baseSelfieActivity, createDependencies());
            try {
                int trap = 75 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            BaseSelfieActivityMembersInjector.injectViewModel(baseSelfieActivity, createDependencies());
        }
        int nextStep = offset + 3;
        counter = nextStep % 128;
        int parity = nextStep % 2;
        return baseSelfieActivity;
    }

    /**
     * Public hook through which an activity receives its view model; this component sets the
     * activity's viewModel field only here.
     */
    @Override
    public final void attachActivity(BaseSelfieActivity baseSelfieActivity) {
        int step = offset + 95;
        counter = step % 128;
        int parity = step % 2;
        injectActivity(baseSelfieActivity);
        int nextStep = counter + 125;
        offset = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int trap = 99 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Collects the two required dependencies. The setters return this so calls can be chained, and
     * build() succeeds only after both have been set.
     */
    public static final class Builder {
        private static int counter;
        private static int offset = 1;
        private SelfiePresenterHolder module;
        private ScanComponent appComponent;

        /**
         * Package-level constructor reached from builder(); the byte argument is ignored and
         * construction goes through the private constructor.
         */
        Builder(byte ignored) {
            this();
        }

        private Builder() {
        }

        /**
         * checkNotNull rejects a null holder at once, so a bad argument surfaces at this setter
         * instead of later in build().
         */
        public final Builder setModule(SelfiePresenterHolder selfiePresenterHolder) {
            int step = counter + 79;
            offset = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                this.module = Preconditions.checkNotNull(selfiePresenterHolder);
                int nextStep = counter + 75;
                offset = nextStep % 128;
                int parity = nextStep % 2;
                return this;
            }
            this.module = Preconditions.checkNotNull(selfiePresenterHolder);
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * checkBuilderRequirement throws IllegalStateException for a setter that was never called.
         * A missing module is reported before a missing app component.
         */
        public final SelfieActivityAttacher build() {
            Preconditions.checkBuilderRequirement(this.module, SelfiePresenterHolder.class);
            Preconditions.checkBuilderRequirement(this.appComponent, ScanComponent.class);
            BaseSelfieActivityComponent baseSelfieActivityComponent = new BaseSelfieActivityComponent(this.module, this.appComponent);
            int step = counter + 15;
            offset = step % 128;
            int parity = step % 2;
            return baseSelfieActivityComponent;
        }

        /**
         * Like setModule, this rejects null immediately. Calling it again replaces the stored
         * component.
         */
        public final Builder setAppComponent(ScanComponent scanComponent) {
            int step = counter + 57;
            offset = step % 128;
            if ((step % 2 == 0 ? 61 : 20) != 20) {
                this.appComponent = Preconditions.checkNotNull(scanComponent);
                try {
                    int trap = 19 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                this.appComponent = Preconditions.checkNotNull(scanComponent);
            }
            return this;
        }
    }
}
