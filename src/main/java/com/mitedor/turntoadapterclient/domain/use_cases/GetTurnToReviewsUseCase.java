package com.mitedor.turntoadapterclient.domain.use_cases;

import com.mitedor.turntoadapterclient.domain.entities.TurnToException;
import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToReviewsRequest;
import com.mitedor.turntoadapterclient.domain.repositories.TurnToRepository;
import com.mitedor.turntoadapterclient.domain.services.ErrorResponseHandler;
import com.mitedor.turntoadapterclient.domain.services.SchedulerProvider;

import java.util.List;

import io.reactivex.Observable;

//Use Case to get the list of Reviews.
//this will call the getReviews of the TurnToRepository.
/**
 * This use case makes a request to get the Reviews of a product from the TurnTo account.
 * @see TurnToRepository for the api call.
 * @see TurnToReview for the entity.
 */
public class GetTurnToReviewsUseCase extends BaseUseCase<GetTurnToReviewsRequest, List<? extends TurnToReview>> {

    private final TurnToRepository repository;

    public GetTurnToReviewsUseCase(SchedulerProvider schedulerProvider, ErrorResponseHandler errorResponseHandler, TurnToRepository turnToRepository) {
        super(schedulerProvider, errorResponseHandler);
        repository = turnToRepository;
    }

    @Override
    Observable<List<? extends TurnToReview>> createObservable(GetTurnToReviewsRequest turnToRequest) {
        // Server code 106 is reported as SkuNotFound, and other errors go through the same
        // handler.
        return repository.getReviews(turnToRequest)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(
                                getErrorResponseHandler().checkForErrorResponseType(throwable, TurnToException.Type.SkuNotFound, 106)
                        )
                )
                .map(turnToProductReviews -> {
                    // An empty result becomes an EmptyProductReviews error, so subscribers never
                    // receive an empty list.
                    if (turnToProductReviews.size() <= 0){
                        throw new TurnToException(TurnToException.Type.EmptyProductReviews);
                    }
                    return turnToProductReviews;
                });
    }

    @Override
    boolean validateRequestParams(GetTurnToReviewsRequest getTurnToReviewsRequest) {
        // Offset, limit and sort are not validated here. Only the sku must be non-blank.
        return  getTurnToReviewsRequest != null &&
                getTurnToReviewsRequest.getSku() != null &&
                getTurnToReviewsRequest.getSku().trim().length() > 0;
    }
}
