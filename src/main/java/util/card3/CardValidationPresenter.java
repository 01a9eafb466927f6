/*
 * Sends card number validation, CVV validation and add-card requests through the web service
 * manager, with the presenter itself as the callback. It routes each reply by endpoint to the
 * CardEnrollmentView. Number validation has its own success and error handlers, while CVV and
 * add-card errors share onShowError.
 */
package util.card3;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsListDto;
import mx.com.mitedor.atgadapterclient.dto.credit.addcreditcard.ValidateCreditCardNumberDto;

import util.base2.BasePresenter2;
import util.enrollment3.CardEnrollmentView;
import util.network.ApiClient;

public class CardValidationPresenter extends BasePresenter2<CardEnrollmentView> {

    /**
     * The given CardEnrollFragment becomes the view that receives every routed result.
     */
    public CardValidationPresenter(CardEnrollFragment view) {
        super(view);
    }

    public void validateCreditCardNumber(String cardNumber) {
        // Passing this as the callback sends the reply to onSuccessResponse or onErrorResponse.
        getWebServiceManager().validateCreditCardNumber(cardNumber, this);
    }

    public void validateCvv(String cardId, String cvv, String expiration, String functionality) {
        getWebServiceManager().validateCvv(cardId, cvv, expiration, functionality, this);
    }

    public void addCreditCard(String cardId) {
        getWebServiceManager().addCreditCardV2(cardId, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // Errors from endpoints other than these three are ignored.
        if (endpoint == ApiClient.Endpoint.ValidateCreditCardNumberV2) {
            view.onValidateCreditCardNumberError(endpoint, dto);
        } else if (endpoint == ApiClient.Endpoint.ValidateCVV) {
            view.onShowError(endpoint, dto);
        } else if (endpoint == ApiClient.Endpoint.AddCreditCardV2) {
            view.onShowError(endpoint, dto);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // The base handler runs first on success; the error path does not call super.
        super.onSuccessResponse(endpoint, dto);

        if (endpoint == ApiClient.Endpoint.ValidateCreditCardNumberV2) {
            // The cast relies on this endpoint always returning a ValidateCreditCardNumberDto; any
            // other type throws ClassCastException.
            ValidateCreditCardNumberDto creditCardNumberDto = (ValidateCreditCardNumberDto) dto;
            view.onValidateCreditCardNumberSuccess(creditCardNumberDto.getData());
        } else if (endpoint == ApiClient.Endpoint.AddCreditCardV2) {
            CreditCardsListDto creditCardsListDto = (CreditCardsListDto) dto;
            view.onAddCreditCard(creditCardsListDto);
        } else if (endpoint == ApiClient.Endpoint.ValidateCVV) {
            getView().onValidateSuccess();
        }
    }
}
