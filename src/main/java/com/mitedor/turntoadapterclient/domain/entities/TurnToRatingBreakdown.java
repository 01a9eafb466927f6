/*
 * Five integers, one per rating level from one to five.
 */
package com.mitedor.turntoadapterclient.domain.entities;

public interface TurnToRatingBreakdown {
    int getOne();

    int getTwo();

    int getThree();

    int getFour();

    int getFive();
}
