package com.telrofen.welcome_sdk;

/** The onboarding session to open: the flow configured on the server and, to resume one, its interview. */
public final class SessionConfig {
    private final String configurationId;
    private final String interviewId;
    private final String externalId;
    private final boolean curpValidationEnabled;

    private SessionConfig(Builder builder) {
        this.configurationId = builder.configurationId;
        this.interviewId = builder.interviewId;
        this.externalId = builder.externalId;
        this.curpValidationEnabled = builder.curpValidationEnabled;
    }

    public String getConfigurationId() {
        return configurationId;
    }

    public String getInterviewId() {
        return interviewId;
    }

    public String getExternalId() {
        return externalId;
    }

    public boolean isCurpValidationEnabled() {
        return curpValidationEnabled;
    }

    public static final class Builder {
        private String configurationId;
        private String interviewId;
        private String externalId;
        private boolean curpValidationEnabled = true;

        public Builder setConfigurationId(String configurationId) {
            this.configurationId = configurationId;
            return this;
        }

        public Builder setInterviewId(String interviewId) {
            this.interviewId = interviewId;
            return this;
        }

        public Builder setExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public Builder setCurpValidationEnabled(boolean enabled) {
            this.curpValidationEnabled = enabled;
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(this);
        }
    }
}
