/*
 * A complete review as read from JSON: rating, text, moderation flags, vote counts, order id,
 * catalog items, dimensions, media, author, syndication source, and three dates kept as unparsed
 * strings. The nested Gson models are handed out through domain interfaces, except syndication,
 * which is returned as its model type. Only the two list getters replace null with fresh empty
 * lists. Media, user and syndication are returned as stored and are null when the JSON lacks them.
 */
package com.mitedor.turntoadapterclient.data.models;

import com.mitedor.turntoadapterclient.domain.entities.TurnToCatalogItem;
import com.mitedor.turntoadapterclient.domain.entities.TurnToMedia;
import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;
import com.mitedor.turntoadapterclient.domain.entities.TurnToReviewDimension;
import com.mitedor.turntoadapterclient.domain.entities.TurnToUser;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TurnToReviewModel implements TurnToReview {
    @SerializedName("id")
    private final int id;
    @SerializedName("locale")
    private final String locale;
    /**
     * A float, so fractional ratings such as 4.5 pass through unchanged.
     */
    @SerializedName("rating")
    private final float rating;
    @SerializedName("title")
    private final String title;
    @SerializedName("text")
    private final String text;
    /**
     * Stored as received and never computed from text, so it can differ from text.length().
     */
    @SerializedName("textLength")
    private final int textLength;
    /**
     * These flags are primitives; a flag missing from the JSON reads as false.
     */
    @SerializedName("csFlag")
    private final boolean csFlag;
    @SerializedName("inappropriateFlag")
    private final boolean inappropriateFlag;
    @SerializedName("reviewedFlag")
    private final boolean reviewedFlag;
    @SerializedName("autoModerated")
    private final boolean autoModerated;
    @SerializedName("published")
    private final boolean published;
    @SerializedName("incentivized")
    private final boolean incentivized;
    /**
     * The counts are as reported in the response; the vote calls in TurnToDataSourceImpl emit a
     * fresh review rather than changing these fields.
     */
    @SerializedName("upVotes")
    private final int upVotes;
    @SerializedName("downVotes")
    private final int downVotes;
    @SerializedName("orderId")
    private final String orderId;
    @SerializedName("catalogItems")
    private final List<TurnToCatalogItemModel> catalogItems;
    @SerializedName("dimensions")
    private final List<TurnToReviewDimensionModel> dimensions;
    @SerializedName("media")
    private final TurnToMediaModel media;
    @SerializedName("user")
    private final TurnToUserModel user;
    @SerializedName("syndication")
    private final TurnToSyndicationModel syndication;
    /**
     * All three dates stay raw strings; no format is parsed or checked here.
     */
    @SerializedName("reviewedDate")
    private final String reviewedDate;
    @SerializedName("purchaseDate")
    private final String purchaseDate;
    @SerializedName("dateCreated")
    private final String dateCreated;

    public TurnToReviewModel(int id, String locale, float rating, String title, String text, int textLength, boolean csFlag, boolean inappropriateFlag, boolean reviewedFlag, boolean autoModerated, boolean published, boolean incentivized, int upVotes, int downVotes, String orderId, List<TurnToCatalogItemModel> catalogItems, List<TurnToReviewDimensionModel> dimensions, TurnToMediaModel media, TurnToUserModel user, TurnToSyndicationModel syndication, String reviewedDate, String purchaseDate, String dateCreated) {
        this.id = id;
        this.locale = locale;
        this.rating = rating;
        this.title = title;
        this.text = text;
        this.textLength = textLength;
        this.csFlag = csFlag;
        this.inappropriateFlag = inappropriateFlag;
        this.reviewedFlag = reviewedFlag;
        this.autoModerated = autoModerated;
        this.published = published;
        this.incentivized = incentivized;
        this.upVotes = upVotes;
        this.downVotes = downVotes;
        this.orderId = orderId;
        this.catalogItems = catalogItems;
        this.dimensions = dimensions;
        this.media = media;
        this.user = user;
        this.syndication = syndication;
        this.reviewedDate = reviewedDate;
        this.purchaseDate = purchaseDate;
        this.dateCreated = dateCreated;
    }

    @Override
    public boolean autoModerated() {
        return this.autoModerated;
    }

    @Override
    public boolean csFlag() {
        return this.csFlag;
    }

    @Override
    public List<? extends TurnToCatalogItem> getCatalogItems() {
        // A null list becomes a new empty list on every call, so callers can iterate without a
        // null check, but additions to that list are lost.
        return this.catalogItems == null ? new ArrayList<>() : this.catalogItems;
    }

    @Override
    public String getDateCreated() {
        return this.dateCreated;
    }

    @Override
    public List<? extends TurnToReviewDimension> getDimensions() {
        return this.dimensions == null ? new ArrayList<>() : this.dimensions;
    }

    @Override
    public int getDownVotes() {
        return this.downVotes;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getLocale() {
        return this.locale;
    }

    @Override
    public TurnToMedia getMedia() {
        // This can be null; TurnToMediaModel's empty-list fallbacks apply only once a media object
        // exists.
        return this.media;
    }

    @Override
    public String getOrderId() {
        return this.orderId;
    }

    @Override
    public String getPurchaseDate() {
        return this.purchaseDate;
    }

    @Override
    public float getRating() {
        return this.rating;
    }

    @Override
    public String getReviewedDate() {
        return this.reviewedDate;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public int getTextLength() {
        return this.textLength;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public int getUpVotes() {
        return this.upVotes;
    }

    @Override
    public TurnToUser getUser() {
        return this.user;
    }

    @Override
    public boolean inappropriateFlag() {
        return this.inappropriateFlag;
    }

    @Override
    public boolean incentivized() {
        return this.incentivized;
    }

    @Override
    public boolean published() {
        return this.published;
    }

    @Override
    public boolean reviewedFlag() {
        return this.reviewedFlag;
    }

    /**
     * Returns the concrete TurnToSyndicationModel rather than an interface type, and returns null
     * when the review has no "syndication" object.
     */
    @Override
    public TurnToSyndicationModel getSyndication() {
        return this.syndication;
    }
}
