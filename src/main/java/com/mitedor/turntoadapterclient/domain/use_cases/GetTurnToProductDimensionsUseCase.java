/*
 * Fetches the dimensions of one product by SKU through the repository, on top of the base class's
 * validation and threading. Repository errors go to the error response handler with code 106 and
 * SkuNotFound as the fallback type. A successful but empty product list is also turned into
 * SkuNotFound, so callers see one error type for a missing product.
 */
package com.mitedor.turntoadapterclient.domain.use_cases;

import com.mitedor.turntoadapterclient.domain.entities.TurnToException;
import com.mitedor.turntoadapterclient.domain.entities.TurnToProduct;
import com.mitedor.turntoadapterclient.domain.entities.TurnToProductDimension;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToProductDimensionsRequest;
import com.mitedor.turntoadapterclient.domain.repositories.TurnToRepository;
import com.mitedor.turntoadapterclient.domain.services.ErrorResponseHandler;
import com.mitedor.turntoadapterclient.domain.services.SchedulerProvider;

import java.util.List;

import io.reactivex.Observable;

//Use Case to get the product Dimensions.
//this will call the getProductDimensions of the TurnToRepository.
/**
 * This use case makes a request to get the Dimensions given to product.
 * Returns a list of the Dimensions.
 * @see TurnToRepository for the api call.
 */
public class GetTurnToProductDimensionsUseCase extends BaseUseCase<GetTurnToProductDimensionsRequest, List<? extends TurnToProductDimension>> {

    private final TurnToRepository repository;

    public GetTurnToProductDimensionsUseCase(SchedulerProvider schedulerProvider, ErrorResponseHandler errorResponseHandler, TurnToRepository turnToRepository) {
        super(schedulerProvider, errorResponseHandler);
        repository = turnToRepository;
    }

    @Override
    Observable<List<? extends TurnToProductDimension>> createObservable(GetTurnToProductDimensionsRequest turnToRequest) {
        // Only the first product's dimensions are returned, and any further products in the list
        // are ignored. onErrorResumeNext sits before map, so the SkuNotFound thrown for an empty
        // list reaches the subscriber directly and is not passed through the error response
        // handler.
        return repository.getProductDimensions(turnToRequest)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(
                        getErrorResponseHandler().checkForErrorResponseType(throwable, TurnToException.Type.SkuNotFound, 106)
                ))
                .map(turnToProducts -> {
                    if (turnToProducts.size() <= 0){
                        throw new TurnToException(TurnToException.Type.SkuNotFound);
                    }
                    return ((TurnToProduct) turnToProducts.get(0)).getDimensions();
                });

    }

    @Override
    boolean validateRequestParams(GetTurnToProductDimensionsRequest getTurnToProductDimensionsRequest) {
        // A SKU of only whitespace is rejected, e.g. "  " trims to length 0. The non-null request
        // is already guaranteed by execute before this runs.
        return  getTurnToProductDimensionsRequest != null &&
                getTurnToProductDimensionsRequest.getSku() != null &&
                getTurnToProductDimensionsRequest.getSku().trim().length() > 0;
    }
}
