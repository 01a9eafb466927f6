package com.talmetec.liverpoolanalytics.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/** An attribute of one event (eventId), with its name per provider (index 0 Google, 1 Adobe, 2 AppsFlyer). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Attribute {
    private String eventId;
    private String attribute;
    private List<Provider> providers = new ArrayList<>();

    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public String getAttribute() { return attribute; }
    public void setAttribute(String attribute) { this.attribute = attribute; }
    public List<Provider> getProviders() { return providers; }
    public void setProviders(List<Provider> providers) { this.providers = providers; }
}
