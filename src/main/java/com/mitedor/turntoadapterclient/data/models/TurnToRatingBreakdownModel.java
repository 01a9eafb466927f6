/*
 * Counts of ratings at each star level from one to five, read from the JSON keys "1" through "5"
 * into one int field each and exposed through TurnToRatingBreakdown.
 */
package com.mitedor.turntoadapterclient.data.models;

import com.mitedor.turntoadapterclient.domain.entities.TurnToRatingBreakdown;

import com.google.gson.annotations.SerializedName;

public class TurnToRatingBreakdownModel implements TurnToRatingBreakdown {
    @SerializedName("1")
    private final int one;
    @SerializedName("2")
    private final int two;
    @SerializedName("3")
    private final int three;
    @SerializedName("4")
    private final int four;
    @SerializedName("5")
    private final int five;

    public TurnToRatingBreakdownModel(int one, int two, int three, int four, int five) {
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
        this.five = five;
    }

    @Override
    public int getFive() {
        return this.five;
    }

    @Override
    public int getFour() {
        return this.four;
    }

    @Override
    public int getOne() {
        return this.one;
    }

    @Override
    public int getThree() {
        return this.three;
    }

    @Override
    public int getTwo() {
        return this.two;
    }
}
