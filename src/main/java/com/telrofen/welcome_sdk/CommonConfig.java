package com.telrofen.welcome_sdk;

/** Options every screen of the flow shares. */
public final class CommonConfig {
    private final boolean showCloseButton;
    private final boolean showExitConfirmation;

    private CommonConfig(Builder builder) {
        this.showCloseButton = builder.showCloseButton;
        this.showExitConfirmation = builder.showExitConfirmation;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public boolean isShowExitConfirmation() {
        return showExitConfirmation;
    }

    public static final class Builder {
        private boolean showCloseButton;
        private boolean showExitConfirmation = true;

        public Builder setShowCloseButton(boolean show) {
            this.showCloseButton = show;
            return this;
        }

        public Builder setShowExitConfirmation(boolean show) {
            this.showExitConfirmation = show;
            return this;
        }

        public CommonConfig build() {
            return new CommonConfig(this);
        }
    }
}
