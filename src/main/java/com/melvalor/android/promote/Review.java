package com.melvalor.android.promote;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/** A user's rating (and optional text) of an item. */
public class Review {
    @Nullable
    public Integer rating;
    @Nullable
    public Integer ratingScale;
    @Nullable
    public String text;
    @Nullable
    public Boolean isVerified;

    @Nullable
    public JSONObject toJSONObject() {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("rating", rating);
            json.putOpt("ratingScale", ratingScale);
            json.putOpt("text", text);
            json.putOpt("isVerified", isVerified);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
