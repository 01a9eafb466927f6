/*
 * Wires the ID-type chooser screen. The builder takes a BackTutorialPresenterHolder and a
 * ScanComponent, and build checks both. onTypeChooserReady builds an IdTypePresenter from the
 * token store and the holder's TutorialNavigator, then gives it to IdTypeChooserMembersInjector
 * for the activity. A new presenter is made on each onTypeChooserReady call. The static counter
 * and toggle only pick exit paths.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class DaggerIdTypeChooserComponent implements IdTypeChooserCallback {
    /**
     * counter starts even and toggle starts odd. Each write adds an odd constant to the other
     * field modulo 128, so counter stays even and toggle stays odd for every check below.
     */
    private static int counter;
    private static int toggle = 1;
    private final DaggerIdTypeChooserComponent self = this;
    private final ScanComponent appComponent;
    private final BackTutorialPresenterHolder module;

    public static ChooserComponentBuilder builder() {
        ChooserComponentBuilder builder = new ChooserComponentBuilder((byte) 0);
        int i = counter + 87;
        toggle = i % 128;
        int parity = i % 2;
        return builder;
    }

    private IdTypePresenter createPresenter() {
        // The navigator comes from ChooserDependencyMapper.convert, which throws if the holder
        // returns null. The token store must also be non-null.
        IdTypePresenter idTypePresenter = new IdTypePresenter(Preconditions.checkNotNullFromComponent(this.appComponent.getTokenStore()), ChooserDependencyMapper.convert(module));
        int i = counter + 63;
        toggle = i % 128;
        int parity = i % 2;
        return idTypePresenter;
    }

    private IDTypeChooserActivity injectActivity(IDTypeChooserActivity iDTypeChooserActivity) {
        // toggle is odd, so both i and next are even. The flag at the second check is 0, and the
        // injected activity is returned on the last line.
        int i = toggle + 25;
        counter = i % 128;
        int parity = i % 2;
        IdTypeChooserMembersInjector.injectActivity(iDTypeChooserActivity, createPresenter());
        int next = toggle + 57;
        counter = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            try {
                int trap = 7 / 0;
                return iDTypeChooserActivity;
            } catch (Throwable e) {
                throw e;
            }
        }
        return iDTypeChooserActivity;
    }

    @Override
    public final void onTypeChooserReady(IDTypeChooserActivity iDTypeChooserActivity) {
        // counter is even, so i is odd and branch is 22. next is odd too, so 65 is chosen and the
        // method returns after one injection. From a fresh state counter is 0 and i is 69.
        int i = counter + 69;
        toggle = i % 128;
        int branch = i % 2 == 0 ? 14 : 22;
        injectActivity(iDTypeChooserActivity);
        if (branch == 22) {
            int next = counter + 107;
            toggle = next % 128;
            if ((next % 2 == 0 ? 29 : 65) != 65) {
                try {
                    int trap = 1 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private DaggerIdTypeChooserComponent(BackTutorialPresenterHolder backTutorialPresenterHolder, ScanComponent scanComponent) {
        this.appComponent = scanComponent;
        this.module = backTutorialPresenterHolder;
    }

    /**
     * Both setters must run before build. Each setter rejects null immediately, and a repeated
     * call replaces the earlier value.
     */
    public static final class ChooserComponentBuilder {
        private static int counter;
        private static int toggle = 1;
        private BackTutorialPresenterHolder module;
        private ScanComponent appComponent;

        ChooserComponentBuilder(byte b) {
            this();
        }

        public final IdTypeChooserCallback build() {
            // If either input is missing, this throws an IllegalStateException that names the
            // class.
            Preconditions.checkBuilderRequirement(this.module, BackTutorialPresenterHolder.class);
            Preconditions.checkBuilderRequirement(this.appComponent, ScanComponent.class);
            DaggerIdTypeChooserComponent daggerIdTypeChooserComponent = new DaggerIdTypeChooserComponent(this.module, this.appComponent);
            int i = toggle + 67;
            counter = i % 128;
            int parity = i % 2;
            return daggerIdTypeChooserComponent;
        }

        public final ChooserComponentBuilder setModule(BackTutorialPresenterHolder backTutorialPresenterHolder) {
            // toggle is odd, so counter is made even and then toggle odd again; the two writes
            // only keep that pattern.
            int i = toggle + 51;
            counter = i % 128;
            int parity = i % 2;
            this.module = Preconditions.checkNotNull(backTutorialPresenterHolder);
            int next = counter + 73;
            toggle = next % 128;
            int nextParity = next % 2;
            return this;
        }

        public final ChooserComponentBuilder setAppComponent(ScanComponent scanComponent) {
            // toggle is odd, so i is even and 58 is chosen. The value is stored and the builder is
            // returned.
            int i = toggle + 69;
            counter = i % 128;
            if ((i % 2 != 0 ? 0 : 58) == 58) {
                this.appComponent = Preconditions.checkNotNull(scanComponent);
                int next = counter + 17;
                toggle = next % 128;
                int nextParity = next % 2;
                return this;
            }
            this.appComponent = Preconditions.checkNotNull(scanComponent);
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        private ChooserComponentBuilder() {
        }
    }
}
