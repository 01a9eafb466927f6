/*
 * Wires the phone-number screen. A Builder collects a PhoneNumberProvider module and a
 * ScanComponent, build checks both, and it returns the component as a PhoneNumberInjector whose
 * inject fills a PhoneNumberActivity. On each inject, providePhoneNumberState builds a fresh
 * PhoneNumberPresenter from the scan component's token store and the module's host. injectState
 * then sets its phone utility from the same module, and injectActivityMembers hands the finished
 * presenter to the activity. No presenter is kept in a field, so each injected activity gets its
 * own presenter while all of them share the one module and component given to the builder.
 */
package com.telrofen.welcome_sdk.ui.phone_number;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class PhoneNumberComponent implements PhoneNumberInjector {
    private static int sGuardSeed = 1;
    private static int sGuardCounter;
    private final PhoneNumberComponent selfRef = this;
    /**
     * Parent component. Only its token store is read here, as the repository argument of each new
     * presenter.
     */
    private final ScanComponent component;

    /**
     * Module that supplies both the PhoneNumberHost and the PhoneNumberUtil for every presenter
     * this component builds.
     */
    private final PhoneNumberProvider module;

    /**
     * Entry point for creating the component. The byte-argument Builder constructor only delegates
     * to the private no-argument one.
     */
    public static Builder builder()

    {
        PhoneNumberComponent.Builder builder = new PhoneNumberComponent.Builder((byte) 0);
        int sc = sGuardSeed;
        sGuardCounter = (sc + 77) % 128;
        int modulo2Result = (sGuardCounter) % 2;

        return builder;
    }

    /**
     * Gets a new presenter from providePhoneNumberState and stores it on the activity. It returns
     * the same activity instance it was given.
     */
    private PhoneNumberActivity injectActivityMembers(PhoneNumberActivity instance) {
        int sc = sGuardCounter;
        sGuardSeed = (sc + 31) % 128;
        int modulo2Result = (sGuardSeed) % 2;
        PhoneNumberActivityMembersInjector.injectState(instance, providePhoneNumberState());
        int sc2 = sGuardSeed;
        sGuardCounter = (sc2 + 21) % 128;
        int param = ((sc2 + 21) % 2 != 0) ? 46 : 35;
        if (param != 46) {
            return instance;
        } else {
            Object none = null;
            none.hashCode();
            return instance;
        }

    }

    /**
     * Second step of presenter setup. After construction, the module's PhoneNumberUtil is written
     * into the presenter's phoneUtil field, which the constructor does not take.
     */
    private PhoneNumberPresenter injectState(PhoneNumberPresenter instance) {
        int sc = sGuardSeed;
        sGuardCounter = (sc + 65) % 128;
        int modulo2Result = (sGuardCounter) % 2;
        PhoneNumberStateMembersInjector.injectMetadata(instance, PhoneNumberProvider2.providePhoneNumberMetadata(module));
        int sc2 = sGuardSeed;
        sGuardCounter = (sc2 + 101) % 128;
        int modulo2Result2 = (sGuardCounter) % 2;
        return instance;
    }

    /**
     * Builds a presenter in two stages. First the factory constructs it from the token store and
     * the module's host; a null token store from the parent component is rejected with an
     * exception. Then injectState adds the phone utility. The presenter must exist before its
     * field can be set, which fixes this order.
     */
    private PhoneNumberPresenter providePhoneNumberState() {
        int sc = sGuardCounter;
        sGuardSeed = (sc + 107) % 128;
        int modulo2Result = (sGuardSeed) % 2;
        PhoneNumberPresenter phoneNumberPresenter = injectState(PhoneNumberStateFactory.newPhoneNumberState(Preconditions.checkNotNullFromComponent(component.getTokenStore()), PhoneMetadataProvider.providePhoneMetadata(module)));
        int sc2 = sGuardCounter;
        sGuardSeed = (sc2 + 63) % 128;
        int modulo2Result2 = ((sc2 + 63) % 2 != 0) ? 1 : 0;
        if (modulo2Result2 != 1) {
            int quotient = 79 / 0;
            return phoneNumberPresenter;
        } else {
            return phoneNumberPresenter;
        }

    }

    @Override
    public final void inject(PhoneNumberActivity phoneNumberActivity) {
        int modulo2Result = (sGuardSeed + 93) % 128;
        sGuardCounter = modulo2Result;
        int result2 = (modulo2Result) % 2;
        injectActivityMembers(phoneNumberActivity);
        int sc2 = sGuardSeed;
        sGuardCounter = (sc2 + 79) % 128;
        int param = ((sc2 + 79) % 2 != 0) ? 0 : 1;
        if (param == 0) {
        } else {
            Object none = null;
            none.hashCode();
        }
    }

    /**
     * Private, so instances come only from Builder.build, which has already checked that neither
     * argument is null.
     */
    private PhoneNumberComponent(PhoneNumberProvider PhoneNumberProvider, ScanComponent ScanComponent) {
        this.component = ScanComponent;
        module = PhoneNumberProvider;
    }

    /**
     * Mutable holder for the two required inputs. Each setter rejects null at once, and build
     * rejects any setter that was never called.
     */
    public static final class Builder {
        private static int sGuardSeed = 1;
        private com.telrofen.welcome_sdk.ui.phone_number.PhoneNumberProvider PhoneNumberProvider;
        private util.di.ScanComponent component;
        private static int sGuardCounter;

        private Builder() {
        }

        /**
         * checkBuilderRequirement throws an IllegalStateException naming the missing class if
         * setModule or setComponent was skipped. A built component therefore always has both
         * dependencies.
         */
        public final PhoneNumberInjector build() {
            Preconditions.checkBuilderRequirement(PhoneNumberProvider, PhoneNumberProvider.class);
            Preconditions.checkBuilderRequirement(component, util.di.ScanComponent.class);
            PhoneNumberComponent PhoneNumberComponent = new PhoneNumberComponent(PhoneNumberProvider, component);
            int sc = sGuardCounter;
            sGuardSeed = (sc + 79) % 128;
            int modulo2Result = (sGuardSeed) % 2;
            return PhoneNumberComponent;
        }

        /**
         * Stores the parent component after a null check and returns this for chaining. Calling it
         * again replaces the earlier value.
         */
        public final Builder setComponent(ScanComponent ScanComponent) {
            int sc = sGuardSeed;
            sGuardCounter = (sc + 1) % 128;
            int modulo2Result = (sGuardCounter) % 2;
            this.component = Preconditions.checkNotNull(ScanComponent);
            int sc2 = sGuardCounter;
            sGuardSeed = (sc2 + 37) % 128;
            int param = (((sc2 + 37) % 2 != 0) ? 29 : 30);
            if (param == 30) {
                return this;
            } else {
                Object none = null;
                none.hashCode();
                return this;
            }

        }

        /**
         * Stores the module after a null check and returns this. A second call overwrites the
         * first module.
         */
        public final Builder setModule(PhoneNumberProvider PhoneNumberProvider) {
            int sc0 = sGuardCounter;
            sGuardSeed = (sc0 + 105) % 128;
            int param = (((sc0 + 105) % 2 == 0) ? 44 : 93);
            if (param != 93) {
                this.PhoneNumberProvider = Preconditions.checkNotNull(PhoneNumberProvider);
                Object none = null;
                none.hashCode();
                return this;
            } else {
                this.PhoneNumberProvider = Preconditions.checkNotNull(PhoneNumberProvider);
                int sc = sGuardCounter;
                sGuardSeed = (sc + 5) % 128;
                int nextParam = (((sc + 5) % 2 == 0) ? 80 : 53);
                if (nextParam == 53) {
                    return this;
                } else {
                    Object none = null;
                    none.hashCode();
                    return this;
                }

            }

        }

        /**
         * Package-visible constructor used by PhoneNumberComponent.builder; the byte argument is
         * ignored.
         */
        Builder(byte b) {
            this();
        }
    }
}
