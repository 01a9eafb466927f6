package com.mitedor.turntoadapterclient.domain.repositories;

import com.mitedor.turntoadapterclient.domain.entities.TurnToProduct;
import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToProductDimensionsRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToReviewDetailRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToReviewsRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.SearchTurnToReviewRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.VoteTurnToReviewRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.WriteTurnToReviewRequest;

import java.util.List;

import io.reactivex.Observable;

/**
 * This is the Interface for the actions that can be done using with the TurnTo api
 */
public interface TurnToRepository {
    // Product Review / Question
    //Product
    /**
     * Retrieves product dimensions.
     * @param getTurnToProductDimensionsRequest The Request for the product dimension.
     * @return A List of Product with a list of dimension.
     *
     * @see TurnToProduct for the Product entity.
     */
    Observable<List<? extends TurnToProduct>> getProductDimensions(GetTurnToProductDimensionsRequest getTurnToProductDimensionsRequest);

    //Review / Question
    /**
     * This function is used to retrieve list of Product Question/review from TurnTo,
     * @param getTurnToReviewsRequest for product Question/review.
     * @return A List of Product Question/review.
     *
     * @see TurnToReview for the Product review entity.
     */
    Observable<List<? extends TurnToReview>> getReviews (GetTurnToReviewsRequest getTurnToReviewsRequest);

    /**
     * This function is used to retrieve review detail from TurnTo,
     * @param getTurnToReviewDetailRequest for review detail.
     * @return Review detail.
     *
     * @see TurnToReview for the Product review entity.
     */
    Observable<TurnToReview> getReviewDetail (GetTurnToReviewDetailRequest getTurnToReviewDetailRequest);

    /**
     * This function is used, to submit user reviews to TurnTo.
     * @param writeTurnToReviewRequest for adding user review to TurnTo.
     */
    Observable<TurnToReview> writeReview (WriteTurnToReviewRequest writeTurnToReviewRequest);

    /**
     * This function is used, to submit user reviews vote to TurnTo.
     * @param voteTurnToReviewRequest for updating ProductReviews to TurnTo.
     */
    Observable<TurnToReview> voteReviewUp (VoteTurnToReviewRequest voteTurnToReviewRequest);

    /**
     * This function is used, to submit user reviews vote to TurnTo.
     * @param voteTurnToReviewRequest for updating ProductReviews to TurnTo.
     */
    Observable<TurnToReview> voteReviewDown (VoteTurnToReviewRequest voteTurnToReviewRequest);
    
    /**
     * Called by SearchTurnToReviewUseCase only after a trimmed query of at least 3 characters, a
     * non-blank sku and ugcType, and a limit above 0. Its errors reach the caller without mapping.
     */
    Observable<List<? extends TurnToReview>> searchReview(SearchTurnToReviewRequest searchTurnToReviewRequest);

    /**
     * Reached from VoteTurnToReviewUseCase when the request type is INAPPROPRIATE and the id is
     * above 0.
     */
    Observable<TurnToReview> markAsInappropriate(VoteTurnToReviewRequest voteTurnToReviewRequest);
}
