package com.talmetec.liverpoolanalytics.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A provider entry of the configuration. In "applications" it is switched on or off by name
 * (Google, Adobe, AppsFlyer); inside an event or attribute it carries that provider's own name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Provider {
    private String name;
    private Boolean enabled;
    private String google;
    private String adobe;
    private String appsFlyer;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Boolean getEnabled() { return enabled != null && enabled; }
    public void setEnabled(Boolean enabled) { this.enabled = enabled; }
    public String getGoogle() { return google; }
    public void setGoogle(String google) { this.google = google; }
    public String getAdobe() { return adobe; }
    public void setAdobe(String adobe) { this.adobe = adobe; }
    public String getAppsFlyer() { return appsFlyer; }
    public void setAppsFlyer(String appsFlyer) { this.appsFlyer = appsFlyer; }
}
