/*
 * Builds the dependency graph for the name screen. The builder takes an app-wide component and a
 * holder whose view model serves as the presenter's view, and build checks both are present before
 * it creates the component. Each onReady call builds a new presenter from the token store and that
 * view, and injects it into the activity. The order must be builder, both setters, build, then
 * onReady.
 */
package com.telrofen.welcome_sdk.ui.name;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class NameComponent implements NameCallback {
    private static int state = 1;
    /**
     * Queried for the token store on every presenter creation.
     */
    private final ScanComponent appComponent;
    private final NameComponent self = this;
    /**
     * Holder whose getViewModel result is passed to the presenter as its NameView.
     */
    private final NameViewModelHolder module;
    private static int savedState = 0;

    /**
     * Collects the module and app component; the setters can be called in either order and are
     * chained through their return value.
     */
    public static final class NameComponentBuilder {
        private static int state = 1;
        private static int savedState = 0;
        private ScanComponent appComponent;
        private NameViewModelHolder module;

        private NameComponentBuilder() {
        }

        /**
         * checkNotNull stops a null holder before it is stored.
         */
        public final NameComponentBuilder setModule(NameViewModelHolder nameViewModelHolder) {
            int i = savedState + 115;
            state = i % 128;
            int i2 = i % 2;
            this.module = Preconditions.checkNotNull(nameViewModelHolder);
            int i3 = savedState + 91;
            state = i3 % 128;
            if (i3 % 2 != 0) {
                return this;
            }
            int i4 = 22 / 0;
            return this;
        }

        /**
         * Rejects a null component before storing it; the later counter branch does not undo the
         * assignment.
         */
        public final NameComponentBuilder setAppComponent(ScanComponent scanComponent) {
            int i = state + 27;
            savedState = i % 128;
            if (i % 2 == 0) {
                this.appComponent = Preconditions.checkNotNull(scanComponent);
            } else {
                this.appComponent = Preconditions.checkNotNull(scanComponent);
                int i2 = 16 / 0;
            }
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException for a missing input, checking the
         * module before the app component.
         */
        public final NameCallback build() {
            Preconditions.checkBuilderRequirement(this.module, NameViewModelHolder.class);
            Preconditions.checkBuilderRequirement(this.appComponent, ScanComponent.class);
            NameComponent nameComponent = new NameComponent(this.module, this.appComponent);
            int i = state + 25;
            savedState = i % 128;
            int i2 = i % 2;
            return nameComponent;
        }

        /**
         * The byte parameter is unused and only gives the outer class a way past the private
         * constructor.
         */
        NameComponentBuilder(byte b) {
            this();
        }
    }

    /**
     * The builder can only be obtained here, since its no-argument constructor is private.
     */
    public static NameComponentBuilder builder() {
        NameComponentBuilder nameComponentBuilder = new NameComponentBuilder((byte) 0);
        int i = state + 87;
        savedState = i % 128;
        if (i % 2 == 0) {
            return nameComponentBuilder;
        }
        throw null;
    }

    /**
     * Injects a newly created presenter, then returns the same activity it was given.
     */
    private NameActivity injectActivity(NameActivity nameActivity) {
        int i = state + 107;
        savedState = i % 128;
        int i2 = i % 2;
        NameActivityInjector.injectPresenter(nameActivity, createPresenter());
        int i3 = state + 107;
        savedState = i3 % 128;
        if (!(i3 % 2 != 0)) {
            return nameActivity;
        }
        throw null;
    }

    /**
     * No presenter is reused: each call builds one from the current token store and a view fetched
     * from the holder. A null store makes checkNotNullFromComponent throw.
     */
    private NamePresenter createPresenter() {
        NamePresenter namePresenter = new NamePresenter(Preconditions.checkNotNullFromComponent(this.appComponent.getTokenStore()), NameDependencyProvider.provideDependency(this.module));
        int i = state + 67;
        savedState = i % 128;
        int i2 = i % 2;
        return namePresenter;
    }

    @Override // com.telrofen.welcome_sdk.ui.name.NameCallback
    public final void onReady(NameActivity nameActivity) {
        int i = state + 47;
        savedState = i % 128;
        int i2 = i % 2;
        injectActivity(nameActivity);
        if (i2 == 0) {
            int i3 = state + 85;
            savedState = i3 % 128;
            int i4 = i3 % 2;
            return;
        }
        throw null;
    }

    /**
     * Private, so instances exist only after build has verified both inputs.
     */
    private NameComponent(NameViewModelHolder nameViewModelHolder, ScanComponent scanComponent) {
        this.appComponent = scanComponent;
        this.module = nameViewModelHolder;
    }
}
