package com.mitedor.turntoadapterclient.data.services;

import com.mitedor.turntoadapterclient.data.models.TurnToProductModel;
import com.mitedor.turntoadapterclient.data.models.TurnToReviewModel;
import com.mitedor.turntoadapterclient.data.models.TurnToReviewsResponseModel;
import com.mitedor.turntoadapterclient.data.models.TurnToSearchReviewResponseModel;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.WriteTurnToReviewRequest;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import io.reactivex.Observable;

/**
 * TurnTo REST endpoints.
 * Every request must carry a valid client_id and client_secret in its headers.
 */
public interface TurnToApiService {

    /**
     * Retrieve information for a single product
     *
     * @param skuRequest Product sku
     * @return {@code TurnToProductModel} list
     */
    @GET("products")
    Observable<Response<List<TurnToProductModel>>> getProducts(@HeaderMap Map<String, String> clientForTests, @Query("sku") String skuRequest);

    /**
     * Get TurnTo reviews set by search criteria in the request as queries
     *
     * @param request Keys required to do a request
     * @return {@code TurnToReviewsResponseModel}
     */
    @GET("reviews")
    Observable<Response<TurnToReviewsResponseModel>> getReviews(@HeaderMap Map<String, String> clientForTests, @QueryMap Map<String, String> request);

    /**
     * Flag a review as inappropriate
     *
     * @param reviewId Id of the selected review to flag
     * @return {@code TurnToReviewModel}
     */
    @POST("reviews/{id}/flag")
    Observable<Response<TurnToReviewModel>> markAsInappropriate(@HeaderMap Map<String, String> clientForTests, @Path("id") int reviewId);

    /**
     * Vote up a TurnTo review
     *
     * @param reviewId Id of the selected review to vote
     * @return {@code TurnToReviewModel }
     */
    @POST("reviews/{id}/voteup")
    Observable<Response<TurnToReviewModel>> voteReviewUp(@HeaderMap Map<String, String> clientForTests, @Path("id") int reviewId);

    /**
     * Vote down a TurnTo review
     *
     * @param reviewId Id of the selected review to vote
     * @return {@code TurnToReviewModel }
     */
    @POST("reviews/{id}/votedown")
    Observable<Response<TurnToReviewModel>> voteReviewDown(@HeaderMap Map<String, String> clientForTests, @Path("id") int reviewId);

    /**
     * Retrieve a single review by its id
     *
     * @param idRequest Id of the selected review
     * @return {@code TurnToReviewModel }
     */
    @GET("reviews/{id}")
    Observable<Response<TurnToReviewModel>> getReviewDetail(@HeaderMap Map<String, String> clientForTests, @Path("id") int idRequest);

    /**
     * Search TurnTo reviews by the criteria given as queries
     *
     * @param request Keys required to do a request
     * @return {@code TurnToSearchReviewResponseModel}
     */
    @GET("search")
    Observable<Response<TurnToSearchReviewResponseModel>> searchReview(@HeaderMap Map<String, String> clientForTests, @QueryMap Map<String, String> request);

    /**
     * Write TurnTo review
     *
     * @return {@code TurnToReviewModel}
     */
    @POST("reviews")
    Observable<Response<TurnToReviewModel>> writeReview(@HeaderMap Map<String, String> clientForTests, @Body WriteTurnToReviewRequest writeReviewRequest);
}
