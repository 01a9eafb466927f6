package com.mitedor.turntoadapterclient.domain.use_cases;

import com.mitedor.turntoadapterclient.domain.entities.TurnToException;
import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToReviewDetailRequest;
import com.mitedor.turntoadapterclient.domain.repositories.TurnToRepository;
import com.mitedor.turntoadapterclient.domain.services.ErrorResponseHandler;
import com.mitedor.turntoadapterclient.domain.services.SchedulerProvider;

import io.reactivex.Observable;

//Use Case to get a single Review.
//this will call the getReviewDetail of the TurnToRepository.
/**
 * This use case makes a request to get thee Review details from the TurnTo account.
 * @see TurnToRepository for the api call.
 * @see TurnToReview for the entity.
 */
public class GetTurnToReviewDetailUseCase extends BaseUseCase<GetTurnToReviewDetailRequest, TurnToReview> {

    private final TurnToRepository repository;

    public GetTurnToReviewDetailUseCase(SchedulerProvider schedulerProvider, ErrorResponseHandler errorResponseHandler, TurnToRepository turnToRepository) {
        super(schedulerProvider, errorResponseHandler);
        repository = turnToRepository;
    }

    @Override
    Observable<TurnToReview> createObservable(GetTurnToReviewDetailRequest turnToRequest) {
        // Server code 106 is reported as SkuNotFound, the same mapping used by the dimension and
        // review list calls.
        return repository.getReviewDetail(turnToRequest)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(
                                getErrorResponseHandler().checkForErrorResponseType(throwable, TurnToException.Type.SkuNotFound, 106)
                        )
                );
    }

    @Override
    boolean validateRequestParams(GetTurnToReviewDetailRequest request) {
        // Ids of 0 or below fail with InvalidRequestParams before the repository is called.
        return  request != null &&
                request.getReviewId() > 0;
    }
}
