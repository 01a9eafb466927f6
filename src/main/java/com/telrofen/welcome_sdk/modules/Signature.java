package com.telrofen.welcome_sdk.modules;

/** Collection of the customer's handwritten signature. */
public final class Signature extends Module {
    private Signature() {
        super(Kind.SIGNATURE);
    }

    public static final class Builder {
        public Signature build() {
            return new Signature();
        }
    }
}
