package com.telrofen.welcome_sdk.commons.utils;

import androidx.core.util.Pair;

import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Reading of the score server's JSON: a {"value","status"} pair, and any object as plain maps and lists. */
public final class ResponseParser {
    private ResponseParser() {}

    public static Pair<String, ResultsStatus> parseStatus(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new Pair<>(json.optString("value", null), ResultsStatus.from(json.optString("status", null)));
    }

    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
