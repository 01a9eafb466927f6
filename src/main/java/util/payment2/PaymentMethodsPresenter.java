/*
 * Loads the user's payment methods and sets the default one, reporting to a PaymentMethodsView.
 * fetchPaymentMethods shows a progress dialog and requests the methods. The reply becomes a
 * PaymentMethodsSection, whose default method and method list go to the view. setDefaultPayment
 * posts the choice and, on success, fetches again so the screen shows the new default.
 */
package util.payment2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentmethods.PaymentMethodsDto;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.payment3.PaymentMethodsSection;

public class PaymentMethodsPresenter extends BasePresenter2<PaymentMethodsView> {

    public PaymentMethodsPresenter(PaymentMethodsView viewReference) { super(viewReference); }

    private void handlePaymentMethods(PaymentMethodsDto result) {
        PaymentMethodsSection paymentMethodsSection = PaymentMethodsSection.fromDto(result);
        getView().showPaymentMethods(paymentMethodsSection.getDefaultMethod(), paymentMethodsSection.getMethods());
    }

    private void reloadPaymentMethods() {
        fetchPaymentMethods();
    }

    public void fetchPaymentMethods() {
        view.showProgressDialog(null);
        getWebServiceManager().requestPaymentMethods(this);
    }

    public void setDefaultPayment(String creditAccountNumber, String paymentAdditionalInfo) {
        view.showProgressDialog(null);
        AtgRepository.getInstance().postDefaultPayment(this, creditAccountNumber, paymentAdditionalInfo);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint request, AtgAdapterDto response) {
        // Other endpoints are ignored; the cast assumes that GetPaymentMethods replies are a
        // PaymentMethodsDto.
        switch (request) {
            case GetPaymentMethods:
                super.onSuccessResponse(request, response);
                handlePaymentMethods((PaymentMethodsDto) response);
                break;
            case PostDefaultPayment:
                getView().hideProgressDialog();
                // The dialog is hidden and then shown again at once by the reload, which fetches
                // the updated list.
                reloadPaymentMethods();
                break;
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint request, AtgAdapterDto response) {
        // Any failed request, fetch or set default, hides the progress dialog and shows the error
        // description from the reply's status, so the reply and its status must be non-null.
        getView().hideProgressDialog();
        getView().showErrorAlertNotification(response.getStatus().getErrorDescription());
    }
}
