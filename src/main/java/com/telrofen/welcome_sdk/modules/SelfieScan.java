package com.telrofen.welcome_sdk.modules;

/** Selfie capture with liveness check. */
public final class SelfieScan extends Module {
    public enum Mode {
        ENROLL,
        LOGIN,
        MASK_CHECK
    }

    public enum FaceAuthMode {
        SERVER,
        LOCAL,
        HYBRID
    }

    public enum LivenessDetectionMode {
        SERVER,
        LOCAL
    }

    private final Mode mode;
    private final boolean showTutorials;
    private final boolean waitForTutorials;
    private final boolean lensesCheckEnabled;

    private SelfieScan(Builder b) {
        super(Kind.SELFIE_SCAN);
        this.mode = b.mode;
        this.showTutorials = b.showTutorials;
        this.waitForTutorials = b.waitForTutorials;
        this.lensesCheckEnabled = b.lensesCheckEnabled;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isShowTutorials() {
        return showTutorials;
    }

    public boolean isWaitForTutorials() {
        return waitForTutorials;
    }

    public boolean isLensesCheckEnabled() {
        return lensesCheckEnabled;
    }

    public static final class Builder {
        private Mode mode = Mode.ENROLL;
        private boolean showTutorials = true;
        private boolean waitForTutorials = true;
        private boolean lensesCheckEnabled;

        public Builder setMode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setShowTutorials(boolean show) {
            this.showTutorials = show;
            return this;
        }

        public Builder setWaitForTutorials(boolean wait) {
            this.waitForTutorials = wait;
            return this;
        }

        public Builder setLensesCheckEnabled(boolean enabled) {
            this.lensesCheckEnabled = enabled;
            return this;
        }

        public SelfieScan build() {
            return new SelfieScan(this);
        }
    }
}
