package com.telrofen.welcome_sdk.modules;

/** One step of an onboarding section, in the order the flow runs it. */
public abstract class Module {
    /** The kinds of step a section can hold. */
    public enum Kind {
        ID_SCAN,
        SELFIE_SCAN,
        FACE_MATCH,
        CUSTOM_WATCHLIST,
        SIGNATURE
    }

    private final Kind kind;

    protected Module(Kind kind) {
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }

    /** Steps the flow runs without a screen of their own (a server check). */
    public static final class Check extends Module {
        public Check(Kind kind) {
            super(kind);
        }
    }
}
