// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): the settings init() takes.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

public class MarketingCloudConfig {

    final String applicationId;
    final boolean delayRegistrationUntilContactKeyIsSet;
    final NotificationCustomizationOptions notificationOptions;
    final UrlHandler urlHandler;

    private MarketingCloudConfig(Builder builder) {
        applicationId = builder.applicationId;
        delayRegistrationUntilContactKeyIsSet = builder.delayRegistration;
        notificationOptions = builder.notificationOptions;
        urlHandler = builder.urlHandler;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String applicationId;
        private boolean delayRegistration;
        private NotificationCustomizationOptions notificationOptions;
        private UrlHandler urlHandler;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            return this;
        }

        public Builder setSenderId(String senderId) {
            return this;
        }

        public Builder setMid(String mid) {
            return this;
        }

        public Builder setMarketingCloudServerUrl(String url) {
            return this;
        }

        public Builder setAnalyticsEnabled(boolean enabled) {
            return this;
        }

        public Builder setPiAnalyticsEnabled(boolean enabled) {
            return this;
        }

        public Builder setDelayRegistrationUntilContactKeyIsSet(boolean delay) {
            this.delayRegistration = delay;
            return this;
        }

        public Builder setInboxEnabled(boolean enabled) {
            return this;
        }

        public Builder setGeofencingEnabled(boolean enabled) {
            return this;
        }

        public Builder setProximityEnabled(boolean enabled) {
            return this;
        }

        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions options) {
            this.notificationOptions = options;
            return this;
        }

        public Builder setUrlHandler(UrlHandler urlHandler) {
            this.urlHandler = urlHandler;
            return this;
        }

        public MarketingCloudConfig build(Context context) {
            if (applicationId == null || applicationId.isEmpty()) {
                throw new IllegalStateException("applicationId is required");
            }
            return new MarketingCloudConfig(this);
        }
    }
}
