/*
 * Each method builds a call on the API service from a domain request, always passing the request's
 * access-token field parameters first and the operation's own arguments second. The raw response
 * observable is then flatMapped through the shared response handler, and the handler's output
 * becomes what callers receive. For review listings and searches, the handled response model is
 * further reduced to its list of reviews. No state is kept here apart from the two collaborators.
 */
package com.mitedor.turntoadapterclient.data.data_sources;

import com.mitedor.turntoadapterclient.data.models.TurnToReviewsResponseModel;
import com.mitedor.turntoadapterclient.data.models.TurnToSearchReviewResponseModel;
import com.mitedor.turntoadapterclient.data.services.TurnToApiResponseHandler;
import com.mitedor.turntoadapterclient.data.services.TurnToApiService;
import com.mitedor.turntoadapterclient.domain.data_sources.TurnToDataSource;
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

public class TurnToDataSourceImpl implements TurnToDataSource {
    /**
     * Shared by every method; it is the single point where raw service responses are turned into
     * the emitted values or errors.
     */
    private final TurnToApiResponseHandler responseHandler;
    private final TurnToApiService service;

    public TurnToDataSourceImpl(TurnToApiResponseHandler responseHandler, TurnToApiService service){
        this.responseHandler = responseHandler;
        this.service = service;
    }

    @Override
    public Observable<List<? extends TurnToProduct>> getProductDimensions(GetTurnToProductDimensionsRequest request) {
        // The SKU comes from the request; TurnToProduct items such as TurnToProductModel carry the
        // returned dimensions.
        return this.service.getProducts(request.getTurnToAccessTokenRequest().asFieldParams(), request.getSku())
                .flatMap(this.responseHandler::handle);
    }

    @Override
    public Observable<TurnToReview> getReviewDetail(GetTurnToReviewDetailRequest request) {
        return this.service.getReviewDetail(request.getTurnToAccessTokenRequest().asFieldParams(), request.getReviewId())
                .flatMap(this.responseHandler::handle);
    }

    @Override
    public Observable<List<? extends TurnToReview>> getReviews(GetTurnToReviewsRequest request) {
        // The map runs inside the flatMap on the handler's output, so the emitted value is the
        // reviews list; TurnToReviewsResponseModel.getReviews gives an empty list when the
        // response has no "reviews" array.
        return this.service.getReviews(request.getTurnToAccessTokenRequest().asFieldParams(), request.asFieldParams())
                .flatMap(response -> this.responseHandler.handle(response).map(TurnToReviewsResponseModel::getReviews));
    }

    @Override
    public Observable<TurnToReview> markAsInappropriate(VoteTurnToReviewRequest request) {
        // The review is identified only by request.getId(); the handler's result is emitted as the
        // updated TurnToReview.
        return this.service.markAsInappropriate(request.getTurnToAccessTokenRequest().asFieldParams(), request.getId())
                .flatMap(this.responseHandler::handle);
    }

    @Override
    public Observable<List<? extends TurnToReview>> searchReview(SearchTurnToReviewRequest request) {
        // Here map is applied to the whole stream after flatMap. getResults passes a missing
        // "results" array through as null, and RxJava's map does not accept null values, so such a
        // response ends the stream with an error instead of a list.
        return this.service.searchReview(request.getTurnToAccessTokenRequest().asFieldParams(), request.asFieldParams())
                .flatMap(this.responseHandler::handle).map(TurnToSearchReviewResponseModel::getResults);
    }

    @Override
    public Observable<TurnToReview> voteReviewDown(VoteTurnToReviewRequest request) {
        // Same shape as voteReviewUp and markAsInappropriate: token parameters plus the review id
        // from the request.
        return this.service.voteReviewDown(request.getTurnToAccessTokenRequest().asFieldParams(), request.getId())
                .flatMap(this.responseHandler::handle);
    }

    @Override
    public Observable<TurnToReview> voteReviewUp(VoteTurnToReviewRequest request) {
        return this.service.voteReviewUp(request.getTurnToAccessTokenRequest().asFieldParams(), request.getId())
                .flatMap(this.responseHandler::handle);
    }

    @Override
    public Observable<TurnToReview> writeReview(WriteTurnToReviewRequest request) {
        // Unlike the other calls, the whole request object is passed as the second argument
        // instead of a field-parameter map.
        return this.service.writeReview(request.getTurnToAccessTokenRequest().asFieldParams(), request)
                .flatMap(this.responseHandler::handle);
    }
}
