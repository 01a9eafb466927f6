package com.talmetec.liverpoolanalytics.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/** An application of the configuration: its providers and when its configuration is refreshed. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Application {
    private String name;
    private List<Provider> providers = new ArrayList<>();
    private String updatedAt;
    private Long timeToGetConfig = 0L;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<Provider> getProviders() { return providers; }
    public void setProviders(List<Provider> providers) { this.providers = providers; }
    public String getUpdatedAt() { return updatedAt; }
    public void setUpdatedAt(String updatedAt) { this.updatedAt = updatedAt; }
    public Long getTimeToGetConfig() { return timeToGetConfig; }
    public void setTimeToGetConfig(Long timeToGetConfig) { this.timeToGetConfig = timeToGetConfig; }
}
