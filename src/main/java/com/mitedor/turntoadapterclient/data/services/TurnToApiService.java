package com.mitedor.turntoadapterclient.data.services;

import com.mitedor.turntoadapterclient.data.models.TurnToProductModel;
import com.mitedor.turntoadapterclient.data.models.TurnToReviewModel;
import com.mitedor.turntoadapterclient.data.models.TurnToReviewsResponseModel;
import com.mitedor.turntoadapterclient.data.models.TurnToSearchReviewResponseModel;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.WriteTurnToReviewRequest;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

import util.http.a;
import util.http.f;
import util.http.j;
import util.http.o;
import util.http.s;
import util.http.t;
import util.http.u;
import util.za.m;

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
    @f("products")
    m<Response<List<TurnToProductModel>>> getProducts(@j Map<String, String> clientForTests, @t("sku") String skuRequest);

    /**
     * Get TurnTo reviews set by search criteria in the request as queries
     *
     * @param request Keys required to do a request
     * @return {@code TurnToReviewsResponseModel}
     */
    @f("reviews")
    m<Response<TurnToReviewsResponseModel>> getReviews(@j Map<String, String> clientForTests, @u Map<String, String> request);

    /**
     * Flag a review as inappropriate
     *
     * @param reviewId Id of the selected review to flag
     * @return {@code TurnToReviewModel}
     */
    @o("reviews/{id}/flag")
    m<Response<TurnToReviewModel>> markAsInappropriate(@j Map<String, String> clientForTests, @s("id") int reviewId);

    /**
     * Vote up a TurnTo review
     *
     * @param reviewId Id of the selected review to vote
     * @return {@code TurnToReviewModel }
     */
    @o("reviews/{id}/voteup")
    m<Response<TurnToReviewModel>> voteReviewUp(@j Map<String, String> clientForTests, @s("id") int reviewId);

    /**
     * Vote down a TurnTo review
     *
     * @param reviewId Id of the selected review to vote
     * @return {@code TurnToReviewModel }
     */
    @o("reviews/{id}/votedown")
    m<Response<TurnToReviewModel>> voteReviewDown(@j Map<String, String> clientForTests, @s("id") int reviewId);

    /**
     * Retrieve a single review by its id
     *
     * @param idRequest Id of the selected review
     * @return {@code TurnToReviewModel }
     */
    @f("reviews/{id}")
    m<Response<TurnToReviewModel>> getReviewDetail(@j Map<String, String> clientForTests, @s("id") int idRequest);

    /**
     * Search TurnTo reviews by the criteria given as queries
     *
     * @param request Keys required to do a request
     * @return {@code TurnToSearchReviewResponseModel}
     */
    @f("search")
    m<Response<TurnToSearchReviewResponseModel>> searchReview(@j Map<String, String> clientForTests, @u Map<String, String> request);

    /**
     * Write TurnTo review
     *
     * @return {@code TurnToReviewModel}
     */
    @o("reviews")
    m<Response<TurnToReviewModel>> writeReview(@j Map<String, String> clientForTests, @a WriteTurnToReviewRequest writeReviewRequest);
}
