/*
 * Builds the dependency graph for the machine learning consent screen. The builder takes an
 * app-wide component and a helper that supplies the view, and build checks both are present before
 * it creates the component. Each inject call makes a new presenter from the app component's token
 * store and the helper's view, and stores it on the activity. Callers must use builder, both
 * setters and build before they inject any activity.
 */
package com.telrofen.welcome_sdk.ui.ml_consent;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class MachineLearningConsentComponent implements MachineLearningConsentInjector {
    private static int state = 1;
    /**
     * Read for the token store each time a presenter is made, so the presenter gets whatever store
     * the app component returns at that moment.
     */
    private final ScanComponent appComponent;
    private final MachineLearningConsentComponent self = this;
    /**
     * Helper whose getView result becomes the presenter's view, on every injection.
     */
    private final MachineLearningConsentHelper module;
    private static int savedState = 0;

    /**
     * Holds the app component and helper until build, and rejects a null for either when it is
     * set.
     */
    public static final class MachineLearningConsentComponentBuilder {
        private static int state = 1;
        private static int savedState = 0;
        private ScanComponent appComponent;
        private MachineLearningConsentHelper module;

        private MachineLearningConsentComponentBuilder() {
        }

        /**
         * checkNotNull throws on null before the field is assigned, so this field never holds a
         * null that was passed in.
         */
        public final MachineLearningConsentComponentBuilder setAppComponent(ScanComponent scanComponent) {
            int i = savedState + 9;
            state = i % 128;
            int i2 = i % 2;
            this.appComponent = Preconditions.checkNotNull(scanComponent);
            int i3 = savedState + 1;
            state = i3 % 128;
            int i4 = i3 % 2;
            return this;
        }

        /**
         * A later call overwrites the earlier helper; build uses whichever was set last.
         */
        public final MachineLearningConsentComponentBuilder setModule(MachineLearningConsentHelper machineLearningConsentHelper) {
            int i = state + 71;
            savedState = i % 128;
            int i2 = i % 2;
            this.module = Preconditions.checkNotNull(machineLearningConsentHelper);
            int i3 = state + 57;
            savedState = i3 % 128;
            int i4 = i3 % 2;
            return this;
        }

        /**
         * Throws IllegalStateException when either setter was skipped, checking the helper first,
         * then the app component.
         */
        public final MachineLearningConsentInjector build() {
            Preconditions.checkBuilderRequirement(this.module, MachineLearningConsentHelper.class);
            Preconditions.checkBuilderRequirement(this.appComponent, ScanComponent.class);
            MachineLearningConsentComponent machineLearningConsentComponent = new MachineLearningConsentComponent(this.module, this.appComponent);
            int i = savedState + 103;
            state = i % 128;
            int i2 = i % 2;
            return machineLearningConsentComponent;
        }

        /**
         * The byte argument is unused; the constructor exists so the outer class can create a
         * builder despite the private constructor.
         */
        MachineLearningConsentComponentBuilder(byte b) {
            this();
        }
    }

    /**
     * Only entry to the builder, because the builder's no-argument constructor is private.
     */
    public static MachineLearningConsentComponentBuilder builder() {
        MachineLearningConsentComponentBuilder machineLearningConsentComponentBuilder = new MachineLearningConsentComponentBuilder((byte) 0);
        int i = state + 51;
        savedState = i % 128;
        if (i % 2 != 0) {
            int i2 = 33 / 0;
        }
        return machineLearningConsentComponentBuilder;
    }

    /**
     * A presenter is created and injected on both branches, before the counter parity decides
     * whether the method returns the activity.
     */
    private MachineLearningConsentActivity injectActivity(MachineLearningConsentActivity machineLearningConsentActivity) {
        int i = savedState + 19;
        state = i % 128;
        if (!(i % 2 == 0)) {
            MachineLearningConsentActivityInjector.injectPresenter(machineLearningConsentActivity, createPresenter());
            int i2 = savedState + 125;
            state = i2 % 128;
            int i3 = i2 % 2;
        } else {
            MachineLearningConsentActivityInjector.injectPresenter(machineLearningConsentActivity, createPresenter());
            throw null;
        }
        return machineLearningConsentActivity;
    }

    /**
     * Builds a new presenter on each call, with no caching; checkNotNullFromComponent throws if
     * the app component gives a null token store.
     */
    private MachineLearningConsentPresenter createPresenter() {
        MachineLearningConsentPresenter machineLearningConsentPresenter = new MachineLearningConsentPresenter(Preconditions.checkNotNullFromComponent(this.appComponent.getTokenStore()), MachineLearningConsentDependencyProvider.provideDependency(this.module));
        int i = state + 73;
        savedState = i % 128;
        if (i % 2 == 0) {
            return machineLearningConsentPresenter;
        }
        throw null;
    }

    @Override // com.telrofen.welcome_sdk.ui.ml_consent.MachineLearningConsentInjector
    public final void inject(MachineLearningConsentActivity machineLearningConsentActivity) {
        int i = savedState + 109;
        state = i % 128;
        int i2 = i % 2;
        injectActivity(machineLearningConsentActivity);
        if (i2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Private, so every instance has passed the builder's two requirement checks.
     */
    private MachineLearningConsentComponent(MachineLearningConsentHelper machineLearningConsentHelper, ScanComponent scanComponent) {
        this.appComponent = scanComponent;
        this.module = machineLearningConsentHelper;
    }
}
