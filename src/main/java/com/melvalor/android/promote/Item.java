package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/** A catalogue object the user can view or act on, sent as JSON with its type and id. */
public abstract class Item {
    @NonNull
    public final String id;

    protected Item(@NonNull String id) {
        this.id = id;
    }

    /** "product", "category" or "tag". */
    @NonNull
    protected abstract String type();

    /** This item as the SDK sends it; null when it cannot be written. */
    @Nullable
    public JSONObject toJSONObject() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type());
            json.put("_id", id);
            putFields(json);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    protected void putFields(@NonNull JSONObject json) throws JSONException {
    }
}
