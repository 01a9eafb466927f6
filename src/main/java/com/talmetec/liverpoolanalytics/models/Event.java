package com.talmetec.liverpoolanalytics.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/** An event the app publishes, with its name per provider (index 0 Google, 1 Adobe, 2 AppsFlyer). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event {
    private Integer id;
    private String event;
    private String type;
    private List<Provider> providers = new ArrayList<>();

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getEvent() { return event; }
    public void setEvent(String event) { this.event = event; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public List<Provider> getProviders() { return providers; }
    public void setProviders(List<Provider> providers) { this.providers = providers; }
}
