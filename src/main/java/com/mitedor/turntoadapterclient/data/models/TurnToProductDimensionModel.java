/*
 * A product's rating dimension as read from JSON: an id, a label, an integer type code, a required
 * flag, an average, and a list of ValueModel options. Each option has an id, a sort order, a
 * label, an integer value and a count of ratings. Everything is exposed read-only through
 * TurnToProductDimension and its Value interface. TurnToProductModel holds a list of these.
 */
package com.mitedor.turntoadapterclient.data.models;

import com.mitedor.turntoadapterclient.domain.entities.TurnToProductDimension;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TurnToProductDimensionModel implements TurnToProductDimension {
    /**
     * One selectable option of a dimension. The sortOrder is stored as received, and getValues
     * does not reorder options by it.
     */
    public static class ValueModel implements Value {
        @SerializedName("id")
        private final int id;
        @SerializedName("sortOrder")
        private final int sortOrder;
        @SerializedName("label")
        private final String label;
        /**
         * The numeric value stands apart from id and label; together with count it describes one
         * option of the dimension.
         */
        @SerializedName("value")
        private final int value;
        @SerializedName("count")
        private final int count;

        public ValueModel(int id, int sortOrder, String label, int value, int count) {
            this.id = id;
            this.sortOrder = sortOrder;
            this.label = label;
            this.value = value;
            this.count = count;
        }

        @Override
        public int getCount() {
            return this.count;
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
        public int getSortOrder() {
            return this.sortOrder;
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }

    @SerializedName("id")
    private final int id;
    @SerializedName("label")
    private final String label;
    /**
     * An integer code passed through uninterpreted; nothing here maps it to a kind of dimension.
     */
    @SerializedName("type")
    private final int type;
    @SerializedName("required")
    private final boolean required;
    /**
     * Taken as sent in the response and not recomputed from the values' counts.
     */
    @SerializedName("average")
    private final float average;
    /**
     * This is null when the JSON has no "values" array, and getValues returns it directly, unlike
     * TurnToReviewModel.getDimensions, which falls back to an empty list.
     */
    @SerializedName("values")
    private final List<ValueModel> values;

    public TurnToProductDimensionModel(int id, String label, int type, boolean required, float average, List<ValueModel> values) {
        this.id = id;
        this.label = label;
        this.type = type;
        this.required = required;
        this.average = average;
        this.values = values;
    }

    @Override
    public float getAverage() {
        return this.average;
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
    public List<? extends Value> getValues() {
        return this.values;
    }

    @Override
    public boolean isRequired() {
        return this.required;
    }
}
