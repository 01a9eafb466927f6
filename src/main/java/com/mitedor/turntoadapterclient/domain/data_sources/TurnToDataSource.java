/*
 * Domain contract for product and review operations. Each takes a single request entity and
 * returns an RxJava Observable of domain interfaces. The method names follow the endpoints of
 * TurnToApiService.
 */
package com.mitedor.turntoadapterclient.domain.data_sources;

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

public interface TurnToDataSource {

    /**
     * Emits the products for the request, each carrying its dimension list.
     */
    Observable<List<? extends TurnToProduct>> getProductDimensions(GetTurnToProductDimensionsRequest request);

    Observable<List<? extends TurnToReview>> getReviews(GetTurnToReviewsRequest request);

    /**
     * Flagging and both vote directions share VoteTurnToReviewRequest and emit the updated review.
     */
    Observable<TurnToReview> markAsInappropriate(VoteTurnToReviewRequest request);

    Observable<TurnToReview> voteReviewUp(VoteTurnToReviewRequest request);

    Observable<TurnToReview> voteReviewDown(VoteTurnToReviewRequest request);

    Observable<TurnToReview> getReviewDetail(GetTurnToReviewDetailRequest request);

    /**
     * Search emits a list of reviews, as getReviews does, but takes a SearchTurnToReviewRequest.
     */
    Observable<List<? extends TurnToReview>> searchReview(SearchTurnToReviewRequest request);

    Observable<TurnToReview> writeReview(WriteTurnToReviewRequest request);
}
