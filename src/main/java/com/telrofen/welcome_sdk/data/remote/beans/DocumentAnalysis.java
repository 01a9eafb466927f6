package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Fields the server read from an uploaded document. */
public class DocumentAnalysis {
    private final String documentType;
    private final String text;

    public DocumentAnalysis(String documentType, String text) {
        this.documentType = documentType;
        this.text = text;
    }

    public static DocumentAnalysis parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static DocumentAnalysis fromJson(JSONObject json) {
        return new DocumentAnalysis(json.optString("documentType", null), json.optString("text", null));
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getText() {
        return text;
    }
}
