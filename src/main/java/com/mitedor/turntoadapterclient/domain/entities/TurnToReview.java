/*
 * Read-only view of one review: rating, vote counts, moderation flags, user, catalog items, media,
 * syndication source and dimension values.
 */
package com.mitedor.turntoadapterclient.domain.entities;

import java.util.List;

public interface TurnToReview {

    enum Type {UP, DOWN, UNKNOWN, INAPPROPRIATE}

    float getRating();

    boolean published();

    boolean autoModerated();

    boolean reviewedFlag();

    boolean inappropriateFlag();

    int getDownVotes();

    int getUpVotes();

    /**
     * Dates are exposed as plain strings, so any parsing is left to callers.
     */
    String getReviewedDate();

    int getId();

    TurnToUser getUser();

    List<? extends TurnToCatalogItem> getCatalogItems();

    String getTitle();

    String getText();

    String getLocale();

    boolean incentivized();

    boolean csFlag();

    TurnToSyndication getSyndication();

    TurnToMedia getMedia();

    String getOrderId();

    String getPurchaseDate();

    String getDateCreated();

    int getTextLength();

    List<? extends TurnToReviewDimension> getDimensions();
}
