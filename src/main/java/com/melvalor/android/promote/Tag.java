package com.melvalor.android.promote;

import androidx.annotation.NonNull;

/** A catalogue tag, known by its id. */
public class Tag extends Item {
    public Tag(@NonNull String id) {
        super(id);
    }

    @NonNull
    @Override
    protected String type() {
        return "tag";
    }
}
