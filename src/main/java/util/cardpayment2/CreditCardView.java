/*
 * Contract the card form screen implements, joining the Ruc and enrollment views with card calls;
 * CreditCardPresenter uses getPlaceholderNumber for invalid phones and onSuccessAddCard after a
 * save.
 */
package util.cardpayment2;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.AddCreditCardDto;
import mx.com.mitedor.atgadapterclient.dto.forms.Formulario;

import util.authcode.RucView;
import util.enrollment.EnrollmentView;

public interface CreditCardView extends RucView, EnrollmentView {

    String getPlaceholderNumber();
    void showAddCardResult(AddCreditCardDto response);
    void hideShippingAddressView();
    void showShippingAddresses(List<DeliveryAddress> addresses);
    void showFieldError(String errorMessage);
    void fillForm(Formulario form);
    void onSuccessAddCard();
}
