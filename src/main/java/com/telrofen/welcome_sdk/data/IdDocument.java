package com.telrofen.welcome_sdk.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A face template stored on the device under the label of the person it was taken from. */
@Entity(tableName = "id_document")
public class IdDocument {
    @PrimaryKey
    @NonNull
    private String label;
    private String template;

    public IdDocument(@NonNull String label, String template) {
        this.label = label;
        this.template = template;
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    public String getTemplate() {
        return template;
    }
}
