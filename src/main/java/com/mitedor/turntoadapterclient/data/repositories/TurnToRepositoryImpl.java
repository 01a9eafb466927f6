/*
 * Repository that forwards every call unchanged to the single TurnToDataSource given at
 * construction and returns that source's Observable as is. It adds no caching, mapping, threading
 * or error handling. Subscription timing, retries and errors therefore all come from the data
 * source.
 */
package com.mitedor.turntoadapterclient.data.repositories;

import com.mitedor.turntoadapterclient.domain.data_sources.TurnToDataSource;
import com.mitedor.turntoadapterclient.domain.entities.TurnToProduct;
import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToProductDimensionsRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToReviewDetailRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToReviewsRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.SearchTurnToReviewRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.VoteTurnToReviewRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.WriteTurnToReviewRequest;
import com.mitedor.turntoadapterclient.domain.repositories.TurnToRepository;

import java.util.List;

import io.reactivex.Observable;

public class TurnToRepositoryImpl implements TurnToRepository {

    /**
     * The field is named remote but typed only as TurnToDataSource, so any implementation can be
     * passed in. A null value here fails only when a method is first called, with a
     * NullPointerException.
     */
    private final TurnToDataSource remoteDataSource;

    public TurnToRepositoryImpl(TurnToDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<List<? extends TurnToProduct>> getProductDimensions(GetTurnToProductDimensionsRequest request) {
        return remoteDataSource.getProductDimensions(request);
    }

    @Override
    public Observable<TurnToReview> getReviewDetail(GetTurnToReviewDetailRequest request) {
        return remoteDataSource.getReviewDetail(request);
    }

    /**
     * List results use a wildcard element type, so callers can read the elements as TurnToReview
     * but cannot add to the list.
     */
    @Override
    public Observable<List<? extends TurnToReview>> getReviews(GetTurnToReviewsRequest request) {
        return remoteDataSource.getReviews(request);
    }

    /**
     * markAsInappropriate, voteReviewDown and voteReviewUp all take the same
     * VoteTurnToReviewRequest type, so the method called, not the request, decides which action
     * the data source receives.
     */
    @Override
    public Observable<TurnToReview> markAsInappropriate(VoteTurnToReviewRequest request) {
        return remoteDataSource.markAsInappropriate(request);
    }

    @Override
    public Observable<List<? extends TurnToReview>> searchReview(SearchTurnToReviewRequest request) {
        return remoteDataSource.searchReview(request);
    }

    @Override
    public Observable<TurnToReview> voteReviewDown(VoteTurnToReviewRequest request) {
        return remoteDataSource.voteReviewDown(request);
    }

    @Override
    public Observable<TurnToReview> voteReviewUp(VoteTurnToReviewRequest request) {
        return remoteDataSource.voteReviewUp(request);
    }

    @Override
    public Observable<TurnToReview> writeReview(WriteTurnToReviewRequest request) {
        return remoteDataSource.writeReview(request);
    }
}
