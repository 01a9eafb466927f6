package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** A product; the app fills the fields it knows. */
public class Product extends Item {
    @Nullable
    public String name;
    @Nullable
    public String url;
    @Nullable
    public String imageUrl;
    @Nullable
    public String description;
    @Nullable
    public Double price;
    @Nullable
    public List<Category> categories;

    public Product(@NonNull String id) {
        super(id);
    }

    @NonNull
    @Override
    protected String type() {
        return "product";
    }

    @Override
    protected void putFields(@NonNull JSONObject json) throws JSONException {
        json.putOpt("name", name);
        json.putOpt("url", url);
        json.putOpt("imageUrl", imageUrl);
        json.putOpt("description", description);
        json.putOpt("price", price);
        if (categories != null) {
            JSONArray array = new JSONArray();
            for (Category category : categories) {
                array.put(category.toJSONObject());
            }
            json.put("categories", array);
        }
    }
}
