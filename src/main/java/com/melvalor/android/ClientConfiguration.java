package com.melvalor.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Account and dataset the app reports to, and whether push notifications are used. */
public class ClientConfiguration {
    private final String account;
    private final String dataset;
    private final Boolean usePushNotifications;

    private ClientConfiguration(Builder builder) {
        this.account = builder.account;
        this.dataset = builder.dataset;
        this.usePushNotifications = builder.usePushNotifications;
    }

    @Nullable
    public String getAccount() {
        return account;
    }

    @Nullable
    public String getDataset() {
        return dataset;
    }

    @Nullable
    public Boolean usePushNotifications() {
        return usePushNotifications;
    }

    public static class Builder {
        private String account;
        private String dataset;
        private Boolean usePushNotifications;

        public Builder account(@NonNull String account) {
            this.account = account;
            return this;
        }

        public Builder dataset(@NonNull String dataset) {
            this.dataset = dataset;
            return this;
        }

        public Builder usePushNotifications(boolean use) {
            this.usePushNotifications = use;
            return this;
        }

        public ClientConfiguration build() {
            return new ClientConfiguration(this);
        }
    }
}
