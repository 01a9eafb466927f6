package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** The server's answer to asking where the video selfie goes: the link to upload the recording to. */
public class VideoSelfieLink {
    private final String url;

    public VideoSelfieLink(String url) {
        this.url = url;
    }

    public static VideoSelfieLink parse(ResponseBody body) throws IOException, JSONException {
        return new VideoSelfieLink(new JSONObject(body.string()).optString("url", null));
    }

    public String getUrl() {
        return url;
    }
}
