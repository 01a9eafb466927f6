package com.mitedor.turntoadapterclient.domain.entities.request_entities;

import com.mitedor.turntoadapterclient.domain.entities.TurnToCatalogItem;
import com.mitedor.turntoadapterclient.domain.entities.TurnToMedia;
import com.mitedor.turntoadapterclient.domain.entities.TurnToUser;

import java.util.List;

/**
 * Abstract Request for post / write a review. 
 *
 */
public abstract class WriteTurnToReviewRequest extends TurnToOAuthRequest{
    /**
     * WriteTurnToReviewUseCase needs a rating of 1 to 5, a user with non-blank first and last
     * names plus a non-blank email or external id, and at least one catalog item with a non-blank
     * sku. Title, text and media are not checked.
     */
    protected WriteTurnToReviewRequest(GetTurnToAccessTokenRequest request){
        super(request);
    }

    /**
     * The Title of the review.
     * @return The Title.
     */
    public abstract String getTitle();

    /**
     * The Text / message / content of the review.
     * @return The Text
     */
    public abstract String getText();

    /**
     * The Catalog Items that hold other sku of the product
     * @return The list of Catalog Items.
     *
     * @see TurnToCatalogItem for the entity.
     */
    public abstract List<? extends TurnToCatalogItem.Request> getCatalogItems ();

    /**
     * The User info of the reviewer. Id, First Name, Last Name.
     * @return The User info
     */
    public abstract TurnToUser getUser ();

    /**
     * The Rating of the review.
     * @return The rating
     */
    public abstract int getRating ();

    /**
     * The Media of for the review
     * @return The Media
     */
    public abstract TurnToMedia.Request getMedia ();
}
