/*
 * Submits a new review through the repository after checking the rating, the reviewer and the
 * catalog items. validateRequestParams runs inside the base class's execute before
 * createObservable, so the repository is only reached when it returns true. Repository errors go
 * through the error response handler with code 196 and UserAlreadyReviewedThisCatalogItem as the
 * fallback type.
 */
package com.mitedor.turntoadapterclient.domain.use_cases;

import com.mitedor.turntoadapterclient.domain.entities.TurnToCatalogItem;
import com.mitedor.turntoadapterclient.domain.entities.TurnToException;
import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;
import com.mitedor.turntoadapterclient.domain.entities.TurnToUser;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.WriteTurnToReviewRequest;
import com.mitedor.turntoadapterclient.domain.repositories.TurnToRepository;
import com.mitedor.turntoadapterclient.domain.services.ErrorResponseHandler;
import com.mitedor.turntoadapterclient.domain.services.SchedulerProvider;

import java.util.List;

import io.reactivex.Observable;

//Use Case to write a single Review.
//this will call the writeReview of the TurnToRepository.
/**
 * This use case makes a request to add a Review to a product from the TurnTo account.
 * @see TurnToRepository for the api call.
 * @see TurnToReview for the entity.
 */
public class WriteTurnToReviewUseCase extends BaseUseCase<WriteTurnToReviewRequest, TurnToReview> {

    private final TurnToRepository repository;

    public WriteTurnToReviewUseCase(SchedulerProvider schedulerProvider, ErrorResponseHandler errorResponseHandler, TurnToRepository turnToRepository) {
        super(schedulerProvider, errorResponseHandler);
        repository = turnToRepository;
    }

    @Override
    Observable<TurnToReview> createObservable(WriteTurnToReviewRequest turnToRequest) {
        return repository.writeReview(turnToRequest)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(
                        getErrorResponseHandler().checkForErrorResponseType(throwable, TurnToException.Type.UserAlreadyReviewedThisCatalogItem, 196)
                ));
    }

    @Override
    boolean validateRequestParams(WriteTurnToReviewRequest request) {
        if(request == null)return false;

        final int rating = request.getRating();
        // The rating must be 1 to 5 inclusive: 0 and 6 fail, while 1 and 5 pass.
        if(rating <= 0 || rating > 5)return false;

        TurnToUser user = request.getUser();
        if(user == null)return false;

        // The first and last name must both be non-blank after trimming, so a name of "  " fails.
        String firstName = user.getFirstName();
        if(firstName == null || firstName.trim().length() == 0) return false;

        String lastName = user.getLastName();
        if(lastName == null || lastName.trim().length() == 0) return false;

        // A blank email alone is allowed. exempt records whether it is blank so that the next
        // check can require an external id in that case.
        String email = user.getEmail();
        boolean exempt = email == null || email.trim().length() == 0;

        String externalId = user.getExternalId();
        // The reviewer needs an email or an external id. A blank email with external id "abc"
        // passes, a blank email with a blank external id fails, and a non-blank email passes
        // whatever the external id is.
        if((externalId == null || externalId.trim().length() == 0) && exempt) return false;

        List<? extends TurnToCatalogItem.Request> catalogItems = request.getCatalogItems();
        if(catalogItems == null || catalogItems.isEmpty())return false;

        // Every catalog item needs a non-blank SKU, and a single blank one rejects the whole
        // request.
        for (TurnToCatalogItem.Request item: catalogItems) {
            String sku = item.getSku();
            if(sku == null || sku.trim().length() == 0){
                return false;
            }
        }

        return true;
    }
}
