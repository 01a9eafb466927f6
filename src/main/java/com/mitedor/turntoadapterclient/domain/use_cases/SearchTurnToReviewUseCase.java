package com.mitedor.turntoadapterclient.domain.use_cases;

import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.SearchTurnToReviewRequest;
import com.mitedor.turntoadapterclient.domain.repositories.TurnToRepository;
import com.mitedor.turntoadapterclient.domain.services.ErrorResponseHandler;
import com.mitedor.turntoadapterclient.domain.services.SchedulerProvider;

import java.util.List;

import io.reactivex.Observable;

//Use Case to get the list of Reviews.
//this will call the searchReview of the TurnToRepository.
/**
 * This use case makes a request to get a list of Reviews from the TurnTo account given a query.
 * The Query must atleast 3 character or more.
 * @see TurnToRepository for the api call.
 * @see TurnToReview for the entity.
 */
public class SearchTurnToReviewUseCase extends BaseUseCase<SearchTurnToReviewRequest, List<? extends TurnToReview>> {

    private final TurnToRepository repository;

    public SearchTurnToReviewUseCase(SchedulerProvider schedulerProvider, ErrorResponseHandler errorResponseHandler, TurnToRepository turnToRepository) {
        super(schedulerProvider, errorResponseHandler);
        repository = turnToRepository;
    }

    @Override
    Observable<List<? extends TurnToReview>> createObservable(SearchTurnToReviewRequest turnToRequest) {
        // There is no error mapping or empty-list check here. Repository errors and empty results
        // reach the caller as they are.
        return repository.searchReview(turnToRequest);
    }

    @Override
    boolean validateRequestParams(SearchTurnToReviewRequest request) {
        if(request == null) return false;

        String query = request.getQuery();
        // Example: "  ab " trims to 2 characters and is rejected, while "abc" passes.
        if(query == null || query.trim().length() < 3) return false;

        String ugcType = request.getUgcType();
        if(ugcType == null || ugcType.trim().length() == 0) return false;

        String sku = request.getSku();
        // A limit of 0 or below is rejected, even when every string field is valid.
        return sku != null && sku.trim().length() != 0 && request.getLimit() > 0;
    }
}
