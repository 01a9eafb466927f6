package com.talmetec.liverpoolanalytics.utils;

import com.talmetec.liverpoolanalytics.tos.ConfigurationTo;

/** Holds the parsed configuration in memory between publish calls. */
public class ConfigurationCache {
    private static final ConfigurationCache INSTANCE = new ConfigurationCache();
    private ConfigurationTo configurationTo;

    private ConfigurationCache() {
    }

    public static ConfigurationCache getInstance() {
        return INSTANCE;
    }

    public synchronized ConfigurationTo getConfigurationTo() {
        return configurationTo;
    }

    public synchronized void setConfigurationTo(ConfigurationTo configurationTo) {
        this.configurationTo = configurationTo;
    }
}
