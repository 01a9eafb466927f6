package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Face template the server keeps for the customer. */
public class TemplateResponse {
    private final String template;

    public TemplateResponse(String template) {
        this.template = template;
    }

    public static TemplateResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static TemplateResponse fromJson(JSONObject json) {
        return new TemplateResponse(json.optString("template", null));
    }

    public String getTemplate() {
        return template;
    }
}
