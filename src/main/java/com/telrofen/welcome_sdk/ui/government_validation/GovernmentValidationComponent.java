/*
 * Builds the dependency graph for the government validation screen from an app-wide component and
 * a holder of the view. The nested builder collects both inputs, and build checks they are present
 * and creates the component. Each attach call then makes a new presenter from the app component's
 * token store and the holder's view, and stores it on the given activity. The needed call order is
 * builder, both setters, build, then attach for each activity.
 */
package com.telrofen.welcome_sdk.ui.government_validation;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class GovernmentValidationComponent implements ActivityAttacher {
    private static int state = 1;
    /**
     * App-wide component, read again for the token store every time a presenter is created.
     */
    private final ScanComponent appComponent;
    private final GovernmentValidationComponent self = this;
    /**
     * Holder whose view is handed to every presenter this component creates.
     */
    private final ValidationViewHolder module;
    private static int savedState = 0;

    /**
     * Collects the two inputs before build; each setter returns the same builder so calls can be
     * chained.
     */
    public static final class GovernmentValidationComponentBuilder {
        private static int state = 1;
        private static int savedState = 0;
        private ScanComponent appComponent;
        private ValidationViewHolder module;

        private GovernmentValidationComponentBuilder() {
        }

        /**
         * checkNotNull throws on a null argument before anything is stored, so a null cannot be
         * set and then passed to build.
         */
        public final GovernmentValidationComponentBuilder setAppComponent(ScanComponent scanComponent) {
            int i = state + 3;
            savedState = i % 128;
            if ((i % 2 != 0 ? 'A' : 'i') != 'A') {
                this.appComponent = Preconditions.checkNotNull(scanComponent);
            } else {
                this.appComponent = Preconditions.checkNotNull(scanComponent);
                int i2 = 1 / 0;
            }
            return this;
        }

        /**
         * Calling a setter again replaces the earlier value; only the last one reaches build.
         */
        public final GovernmentValidationComponentBuilder setModule(ValidationViewHolder validationViewHolder) {
            int i = savedState + 113;
            state = i % 128;
            int i2 = i % 2;
            this.module = Preconditions.checkNotNull(validationViewHolder);
            int i3 = state + 91;
            savedState = i3 % 128;
            int i4 = i3 % 2;
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming the missing type when a
         * setter was never called; the module is checked before the app component, so with neither
         * set the error names ValidationViewHolder.
         */
        public final ActivityAttacher build() {
            Preconditions.checkBuilderRequirement(this.module, ValidationViewHolder.class);
            Preconditions.checkBuilderRequirement(this.appComponent, ScanComponent.class);
            GovernmentValidationComponent governmentValidationComponent = new GovernmentValidationComponent(this.module, this.appComponent);
            int i = savedState + 27;
            state = i % 128;
            int i2 = i % 2;
            return governmentValidationComponent;
        }

        /**
         * The byte parameter is never read; this package-private constructor only lets the outer
         * class reach the private no-argument one.
         */
        GovernmentValidationComponentBuilder(byte b) {
            this();
        }
    }

    /**
     * The only way to get a builder from outside the nested class, since its no-argument
     * constructor is private.
     */
    public static GovernmentValidationComponentBuilder builder() {
        GovernmentValidationComponentBuilder governmentValidationComponentBuilder = new GovernmentValidationComponentBuilder((byte) 0);
        int i = savedState + 81;
        state = i % 128;
        if (i % 2 != 0) {
            return governmentValidationComponentBuilder;
        }
        throw null;
    }

    /**
     * Nothing is cached, so each call builds a new presenter and every attached activity gets its
     * own. checkNotNullFromComponent throws if the app component returns a null token store.
     */
    private ValidationPresenter createPresenter() {
        ValidationPresenter validationPresenter = new ValidationPresenter(Preconditions.checkNotNullFromComponent(this.appComponent.getTokenStore()), GovernmentValidationDependencyProvider.provideDependency(this.module));
        int i = state + 99;
        savedState = i % 128;
        if (i % 2 == 0) {
            return validationPresenter;
        }
        throw null;
    }

    /**
     * Returns the same activity it was given, once its presenter field has been set.
     */
    private GovernmentValidationActivity injectActivity(GovernmentValidationActivity governmentValidationActivity) {
        int i = savedState + 73;
        state = i % 128;
        int i2 = i % 2;
        GovernmentValidationActivityInjector.injectPresenter(governmentValidationActivity, createPresenter());
        int i3 = state + 33;
        savedState = i3 % 128;
        int i4 = i3 % 2;
        return governmentValidationActivity;
    }

    @Override // com.telrofen.welcome_sdk.ui.government_validation.ActivityAttacher
    public final void attach(GovernmentValidationActivity governmentValidationActivity) {
        int i = savedState + 43;
        state = i % 128;
        int i2 = i % 2;
        injectActivity(governmentValidationActivity);
        int i3 = state + 81;
        savedState = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Private, so instances come only from build, after both inputs have been checked.
     */
    private GovernmentValidationComponent(ValidationViewHolder validationViewHolder, ScanComponent scanComponent) {
        this.appComponent = scanComponent;
        this.module = validationViewHolder;
    }
}
