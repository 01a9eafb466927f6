/*
 * One dimension on a review: id, label, its value and type.
 */
package com.mitedor.turntoadapterclient.domain.entities;

public interface TurnToReviewDimension {
    int getId();

    String getLabel();

    int getValue();

    int getType();
}
