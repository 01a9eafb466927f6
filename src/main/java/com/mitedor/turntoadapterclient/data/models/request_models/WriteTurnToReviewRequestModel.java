/*
 * Request for posting a new review, made of rating, title, text, user, catalog items and media,
 * plus the access-token request given to the superclass. Because the fields carry Gson names,
 * serialization produces a body with keys rating, title, text, user, catalogItems and media. The
 * user nests its own firstName, lastName, emailAddress and externalId keys. The getters widen the
 * concrete model types to the domain interfaces.
 */
package com.mitedor.turntoadapterclient.data.models.request_models;

import com.mitedor.turntoadapterclient.data.models.TurnToCatalogItemModel;
import com.mitedor.turntoadapterclient.data.models.TurnToMediaModel;
import com.mitedor.turntoadapterclient.data.models.TurnToUserModel;
import com.mitedor.turntoadapterclient.domain.entities.TurnToCatalogItem;
import com.mitedor.turntoadapterclient.domain.entities.TurnToMedia;
import com.mitedor.turntoadapterclient.domain.entities.TurnToUser;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToAccessTokenRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.WriteTurnToReviewRequest;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WriteTurnToReviewRequestModel extends WriteTurnToReviewRequest {

    @SerializedName("rating")
    private final int rating;

    @SerializedName("title")
    private final String title;

    @SerializedName("text")
    private final String text;

    @SerializedName("user")
    private final TurnToUserModel user;

    /**
     * The list is stored by reference, not copied, so changes the caller makes after construction
     * show through getCatalogItems.
     */
    @SerializedName("catalogItems")
    private final List<TurnToCatalogItemModel.RequestModel> catalogItems;

    @SerializedName("media")
    private final TurnToMediaModel.RequestModel media;

    /**
     * Nothing is validated here: a null user, media or list is stored and returned unchanged, and
     * rating has no enforced range.
     */
    public WriteTurnToReviewRequestModel(GetTurnToAccessTokenRequest accessTokenRequest, int rating, String title, String text, TurnToUserModel user, List<TurnToCatalogItemModel.RequestModel> catalogItems, TurnToMediaModel.RequestModel media) {
        super(accessTokenRequest);
        this.rating = rating;
        this.title = title;
        this.text = text;
        this.user = user;
        this.catalogItems = catalogItems;
        this.media = media;
    }

    @Override
    public List<? extends TurnToCatalogItem.Request> getCatalogItems() {
        return catalogItems;
    }

    @Override
    public TurnToMedia.Request getMedia() {
        return media;
    }

    @Override
    public int getRating() {
        return rating;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public TurnToUser getUser() {
        return user;
    }
}
