package com.telrofen.welcome_sdk.ui.signature_form.base;

import dagger.internal.Preconditions;
import util.di.ScanComponent;

/** Wires the signature screen: its controller gets the module's repository and the screen as listener. */
public final class SignatureFormComponentImpl implements ActivityMembersInjector {
    private final ScanComponent sdkComponent;
    private final ListenerHolder listenerHolder;

    private SignatureFormComponentImpl(ScanComponent sdkComponent, ListenerHolder listenerHolder) {
        this.sdkComponent = sdkComponent;
        this.listenerHolder = listenerHolder;
    }

    public static Builder builder() {
        return new Builder();
    }

    private SignatureFormController createController() {
        return new SignatureFormController(
                Preconditions.checkNotNullFromComponent(sdkComponent.getTokenStore()),
                SignatureFormListenerProvider.provideListener(listenerHolder));
    }

    @Override
    public void injectActivity(BaseSignatureFormActivity activity) {
        SignatureFormMembersInjector.injectController(activity, createController());
    }

    public static final class Builder {
        private ScanComponent sdkComponent;
        private ListenerHolder listenerHolder;

        private Builder() {
        }

        public Builder sdkComponent(ScanComponent component) {
            this.sdkComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public Builder listenerHolder(ListenerHolder holder) {
            this.listenerHolder = Preconditions.checkNotNull(holder);
            return this;
        }

        public ActivityMembersInjector build() {
            Preconditions.checkBuilderRequirement(sdkComponent, ScanComponent.class);
            Preconditions.checkBuilderRequirement(listenerHolder, ListenerHolder.class);
            return new SignatureFormComponentImpl(sdkComponent, listenerHolder);
        }
    }
}
