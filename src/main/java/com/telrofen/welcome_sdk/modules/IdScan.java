package com.telrofen.welcome_sdk.modules;

/** Scan of an ID (front and back) or a passport. */
public final class IdScan extends Module {
    public enum IdType {
        ID,
        PASSPORT
    }

    public enum ScanStep {
        FRONT,
        BACK,
        BOTH
    }

    private final IdType idType;
    private final ScanStep scanStep;
    private final boolean showIdTutorials;
    private final boolean waitForTutorials;
    private final boolean showRetakeScreen;
    private final boolean frontShownAsBackCheck;

    private IdScan(Builder b) {
        super(Kind.ID_SCAN);
        this.idType = b.idType;
        this.scanStep = b.idType == IdType.PASSPORT ? ScanStep.FRONT : b.scanStep;
        this.showIdTutorials = b.showIdTutorials;
        this.waitForTutorials = b.waitForTutorials;
        this.showRetakeScreen = b.showRetakeScreen;
        this.frontShownAsBackCheck = b.frontShownAsBackCheck;
    }

    public IdType getIdType() {
        return idType;
    }

    /** A passport has one side only. */
    public ScanStep getScanStep() {
        return scanStep;
    }

    public boolean isShowIdTutorials() {
        return showIdTutorials;
    }

    public boolean isWaitForTutorials() {
        return waitForTutorials;
    }

    public boolean isShowRetakeScreen() {
        return showRetakeScreen;
    }

    public boolean isFrontShownAsBackCheck() {
        return frontShownAsBackCheck;
    }

    public static final class Builder {
        private IdType idType = IdType.ID;
        private ScanStep scanStep = ScanStep.BOTH;
        private boolean showIdTutorials = true;
        private boolean waitForTutorials = true;
        private boolean showRetakeScreen = true;
        private boolean frontShownAsBackCheck;

        public Builder setIdType(IdType idType) {
            this.idType = idType;
            return this;
        }

        public Builder setScanStep(ScanStep scanStep) {
            this.scanStep = scanStep;
            return this;
        }

        public Builder setShowIdTutorials(boolean show) {
            this.showIdTutorials = show;
            return this;
        }

        public Builder setWaitForTutorials(boolean wait) {
            this.waitForTutorials = wait;
            return this;
        }

        public Builder setShowRetakeScreen(boolean show) {
            this.showRetakeScreen = show;
            return this;
        }

        public Builder setEnableFrontShownAsBackCheck(boolean enable) {
            this.frontShownAsBackCheck = enable;
            return this;
        }

        public IdScan build() {
            return new IdScan(this);
        }
    }
}
