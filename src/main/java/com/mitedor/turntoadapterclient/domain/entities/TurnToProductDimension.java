/*
 * Product dimension with an average and its possible values; each Value has a label, value, sort
 * order and count.
 */
package com.mitedor.turntoadapterclient.domain.entities;

import java.util.List;

public interface TurnToProductDimension {
    int getId();

    String getLabel();

    int getType();

    float getAverage();

    List<? extends Value> getValues();

    boolean isRequired();

    interface Value {
        int getId();

        String getLabel();

        int getValue();

        int getSortOrder();

        int getCount();
    }
}
