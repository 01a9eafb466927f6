package com.melvalor.android.promote;

import androidx.annotation.NonNull;

/** A catalogue category, known by its id. */
public class Category extends Item {
    public Category(@NonNull String id) {
        super(id);
    }

    @NonNull
    @Override
    protected String type() {
        return "category";
    }
}
