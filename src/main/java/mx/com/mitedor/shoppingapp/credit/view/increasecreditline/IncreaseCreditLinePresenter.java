/*
 * Sends the user's answer to a credit line increase offer through AtgRepository and routes the
 * outcome back to IncreaseCreditLineActivity. The presenter registers itself as the listener for
 * the request, and its response handlers act only for the IncreaseCreditLine endpoint: success
 * calls finishWithSuccess, failure calls showIncreaseError with the status code and error
 * description.
 */
package mx.com.mitedor.shoppingapp.credit.view.increasecreditline;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.credit.IncreaseCreditLineParams;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

/**
 * Presenter to handle ATG Services calls.
 */
public class IncreaseCreditLinePresenter extends BaseController {
    private final IncreaseCreditLineActivity activity;

    /**
     * Constructor
     *
     * @param activity Activity to handle the response.
     */
    public IncreaseCreditLinePresenter(IncreaseCreditLineActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the answer to the credit line increase offer for the given card.
     */
    public void requestCreditIncrease(String cardId, String offerStatus) {
        // Builds the params from the card id and status as given and passes this presenter as the
        // listener, so the result comes back through onSuccessResponse or onErrorResponse.
        IncreaseCreditLineParams params = new IncreaseCreditLineParams();
        params.setCardId(cardId);
        params.setOfferStatus(offerStatus);
        AtgRepository.getInstance().increaseCreditLine(params, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onErrorResponse(endpoint, atgAdapterDto);

        // Responses for other endpoints get only the base class handling; the failure path takes
        // both code and description from getStatus().
        if (endpoint == ApiClient.Endpoint.IncreaseCreditLine) {
            activity.showIncreaseError(atgAdapterDto.getStatus().
                    getStatusCode(), atgAdapterDto.getStatus().getErrorDescription());
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto){
        super.onSuccessResponse(endpoint, atgAdapterDto);

        if (endpoint == ApiClient.Endpoint.IncreaseCreditLine) {
            activity.finishWithSuccess();
        }
    }
}
