/*
 * One dimension value given in a review: the dimension's id and label, taken from "dimensionId"
 * and "dimensionLabel", an integer type, and the chosen integer value.
 */
package com.mitedor.turntoadapterclient.data.models;

import com.mitedor.turntoadapterclient.domain.entities.TurnToReviewDimension;

import com.google.gson.annotations.SerializedName;

public class TurnToReviewDimensionModel implements TurnToReviewDimension {
    @SerializedName("type")
    private final int type;
    @SerializedName("dimensionId")
    private final int id;
    @SerializedName("dimensionLabel")
    private final String label;
    /**
     * The value chosen in this review; it is an int like TurnToProductDimensionModel.ValueModel's
     * value, and nothing here links the two.
     */
    @SerializedName("value")
    private final int value;

    public TurnToReviewDimensionModel(int type, int id, String label, int value) {
        this.type = type;
        this.id = id;
        this.label = label;
        this.value = value;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
