package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * An onboarding flow configured on the server: which checks it runs and its modules (each with
 * the names of its configuration options). FlowListResponse fills the fields.
 */
public class Flow {
    public boolean active;
    public String id;
    public String name;
    public String region;
    public boolean autoApproveEnabled;
    public boolean checkMinVideoLengthRequired;
    public boolean checkTutorials;
    public boolean checkAuthorization;
    public boolean checkLiveness;
    public boolean checkIdScan;
    public boolean checkDocumentScan;
    public boolean checkVoiceConsent;
    public String companyName;
    public int questionsCount;
    public boolean checkLenses;
    public boolean checkFaceMask;
    public Set<Module> modules = new LinkedHashSet<>();

    /** One module of the flow and its configuration option names. */
    public static class Module {
        public String name;
        public Set<String> configurations = new LinkedHashSet<>();

        /** True when the module has the configuration option [option]. */
        public boolean has(String option) {
            return configurations != null && configurations.contains(option);
        }
    }

    public Flow() {
    }

    public Flow(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Flow parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static Flow fromJson(JSONObject json) {
        return new Flow(json.optString("id", null), json.optString("name", null));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Set<Module> getModules() {
        return modules == null ? Collections.<Module>emptySet() : modules;
    }

    /** The flow's module called [name], or null. */
    public Module getModule(String name) {
        for (Module m : getModules()) {
            if (m.name != null && m.name.equals(name)) {
                return m;
            }
        }
        return null;
    }
}
