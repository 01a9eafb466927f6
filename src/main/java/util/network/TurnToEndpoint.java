/*
 * Lists the review-service calls. Each call has a path relative to the base URL, a session flag,
 * an integer method code and the DTO class expected back.
 */
package util.network;

import mx.com.mitedor.atgadapterclient.dto.TurnToAdapterDto;

public enum TurnToEndpoint {

    /**
     * No constant sets requiresSession. getReviews and writeOpinion share the same path and differ
     * only in their method code.
     */
    getReviews("reviews", false, 0, TurnToAdapterDto.class),
    writeOpinion("reviews", false, 1, TurnToAdapterDto.class),
    getAccessToken("oauth2/token", false, 1, TurnToAdapterDto.class),
    getReviewDetail("reviews/:", false, 0, TurnToAdapterDto.class),
    /**
     * These three paths carry a {{reviewId}} placeholder inside the path text.
     */
    voteReviewUp("reviews/{{reviewId}}/voteup", false, 1, TurnToAdapterDto.class),
    voteReviewDown("reviews/{{reviewId}}/votedown", false, 1, TurnToAdapterDto.class),
    reviewAsInappropiate("reviews/{{reviewId}}/flag", false, 1, TurnToAdapterDto.class),
    searchInReviews("search", false, 0, TurnToAdapterDto.class),
    getProductDimensions("products", false, 0, TurnToAdapterDto.class);

    private String path;
    private boolean requiresSession;
    private int httpMethod;
    /**
     * The bound allows subclasses of TurnToAdapterDto, but every constant names the base class
     * itself.
     */
    private Class<? extends TurnToAdapterDto> dtoType;

    private TurnToEndpoint(String path, boolean requiresSession, int httpMethod
            , Class<? extends TurnToAdapterDto> dtoType) {
        this.path = path;
        this.requiresSession = requiresSession;
        this.httpMethod = httpMethod;
        this.dtoType = dtoType;
    }

}
