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

import util.za.m;

/**
 * Domain-side TurnTo operations. Each takes a request entity and returns m of domain interfaces.
 * The vote and flag calls share VoteTurnToReviewRequest. searchReview returns plain reviews, while
 * the service returns TurnToSearchReviewResponseModel.
 */
public interface TurnToDataSource {

    m<List<? extends TurnToProduct>> getProductDimensions(GetTurnToProductDimensionsRequest request);

    m<List<? extends TurnToReview>> getReviews(GetTurnToReviewsRequest request);

    m<TurnToReview> markAsInappropriate(VoteTurnToReviewRequest request);

    m<TurnToReview> voteReviewUp(VoteTurnToReviewRequest request);

    m<TurnToReview> voteReviewDown(VoteTurnToReviewRequest request);

    m<TurnToReview> getReviewDetail(GetTurnToReviewDetailRequest request);

    m<List<? extends TurnToReview>> searchReview(SearchTurnToReviewRequest request);

    m<TurnToReview> writeReview(WriteTurnToReviewRequest request);
}
