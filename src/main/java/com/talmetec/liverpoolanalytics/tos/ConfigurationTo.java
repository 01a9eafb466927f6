package com.talmetec.liverpoolanalytics.tos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.talmetec.liverpoolanalytics.models.Application;
import com.talmetec.liverpoolanalytics.models.Attribute;
import com.talmetec.liverpoolanalytics.models.Event;

import java.util.ArrayList;
import java.util.List;

/** The analytics configuration as fetched by ConfigurationAnalytics and stored in preferences. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigurationTo {
    private List<Application> applications = new ArrayList<>();
    private List<Event> events = new ArrayList<>();
    private List<Attribute> attributes = new ArrayList<>();

    public List<Application> getApplications() { return applications; }
    public void setApplications(List<Application> applications) { this.applications = applications; }
    public List<Event> getEvents() { return events; }
    public void setEvents(List<Event> events) { this.events = events; }
    public List<Attribute> getAttributes() { return attributes; }
    public void setAttributes(List<Attribute> attributes) { this.attributes = attributes; }
}
