package com.mitedor.turntoadapterclient.domain.use_cases;

import com.mitedor.turntoadapterclient.domain.entities.TurnToException;
import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.VoteTurnToReviewRequest;
import com.mitedor.turntoadapterclient.domain.repositories.TurnToRepository;
import com.mitedor.turntoadapterclient.domain.services.ErrorResponseHandler;
import com.mitedor.turntoadapterclient.domain.services.SchedulerProvider;

import io.reactivex.Observable;

//Use Case to get voting systems
//this will call the voteUp/Down OR markAsInnapropriate of the TurnToRepository.
//based on the request.
/**
 * This use case makes a request to mark a review as UP/DOWN, or INAPPROPRIATE to the TurnTo account.
 * @see TurnToRepository for the api call.
 * @see TurnToReview for the entity.
 */
public class VoteTurnToReviewUseCase extends BaseUseCase<VoteTurnToReviewRequest, TurnToReview> {

    private final TurnToRepository repository;

    public VoteTurnToReviewUseCase(SchedulerProvider schedulerProvider, ErrorResponseHandler errorResponseHandler, TurnToRepository turnToRepository) {
        super(schedulerProvider, errorResponseHandler);
        repository = turnToRepository;
    }

    @Override
    Observable<TurnToReview> createObservable(VoteTurnToReviewRequest turnToRequest) {
        // Dispatches on the vote type. UNKNOWN never reaches this switch, because
        // validateRequestParams rejects it first.
        switch (turnToRequest.getType()){
            case UP: return repository.voteReviewUp(turnToRequest);

            case DOWN: return repository.voteReviewDown(turnToRequest);

            case INAPPROPRIATE:
                return repository.markAsInappropriate(turnToRequest);

            default:
                // Any other Type constant fails with InvalidRequestParams instead of calling the
                // repository.
                return Observable.error(new TurnToException(TurnToException.Type.InvalidRequestParams));
        }
    }

    @Override
    boolean validateRequestParams(VoteTurnToReviewRequest request) {
        // Ids of 0 or below are rejected with InvalidRequestParams before dispatch.
        return  request != null &&
                request.getType() != TurnToReview.Type.UNKNOWN &&
                request.getId() > 0;
    }
}
