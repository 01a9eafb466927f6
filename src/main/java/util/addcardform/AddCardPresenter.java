package util.addcardform;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.AddCreditCardDto;
import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.atgadapterclient.dto.forms.Forms;
import mx.com.mitedor.atgadapterclient.params.FormParams;

import util.authcode.RucContinuation;
import util.cardform.FormField;
import util.authcode.RucPresenter;
import util.cardpayment2.CreditCardForm;
import util.cardpayment2.CreditCardPresenter;
import util.cardpayment2.CreditCardView;
import util.network.ApiClient;

/***
 * Presenter para añadir una tarjeta. Su función principal es enviar
 * los parámetros necesarios para añadir una nueva tarjeta al servicio de ATG.
 *
 * @see ApiClient
 */

public class AddCardPresenter
        extends CreditCardPresenter implements RucContinuation {

    public AddCardPresenter(CreditCardView view, Context context) {
        super(view, context);
    }

    private void getDeliveryAddresses() {
        getWebServiceManager().requestDeliveryAddresses(this);
    }

    private void handleDeliveryAddressResponse(DeliveryAddressesDto deliveryAddressDto) {
        if (deliveryAddressDto != null) {
            if (deliveryAddressDto.getAddresses() != null && !deliveryAddressDto.getAddresses().isEmpty()) {
                // A new list is made when there is none or it already holds entries, so after this
                // step it holds only this response's addresses. An existing empty list is reused.
                if (addresses == null || !addresses.isEmpty()) {
                    addresses = new ArrayList<>();
                }

                addresses.addAll(deliveryAddressDto.getAddresses());
                view.showShippingAddresses(deliveryAddressDto.getAddresses());
            } else {
                view.hideShippingAddressView();
            }
        }
    }

    public void doAddCard(String addressId, boolean shippingMode, CreditCardForm cardForm) {
        // The address, mode and form are stored before saveCard so they hold this call's values
        // while the save runs.
        this.selectedAddressId = addressId;
        this.shippingMode = shippingMode;
        this.cardForm = cardForm;

        super.saveCard(shippingMode, cardForm);
    }

    /**
     * Busca un campo por id dentro de la lista de campos
     *
     * @param fields - lista de campos para buscar el id
     * @param formField - campo cuyo id se busca
     * @return Field, o null si no se encuentra
     */
    public Field findFieldById(List<Field> fields, FormField formField) {
        if (fields != null && !fields.isEmpty()) {
            for (Field f : fields) {
                // Ids are compared ignoring case and the first match wins. formField must not be
                // null.
                if (f.getId().equalsIgnoreCase(formField.getId())) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Solicita el formulario usado para visualizar los campos
     * donde el usuario va a agregar su tarjeta
     */
    public void getFormAddCard() {
        getWebServiceManager().requestForm(this, new FormParams(FormParams.SupportedForm.CreateCreditCards));

    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto object) {
        // The parent handles every error first. This class adds handling only for the two add-card
        // endpoints.
        super.onErrorResponse(endpoint, object);
        if (endpoint == ApiClient.Endpoint.AddPaymentCardV2 ||
                endpoint == ApiClient.Endpoint.AddPaymentCard) {

            if (object instanceof AddCreditCardDto) {
                AddCreditCardDto addCreditCardDto = (AddCreditCardDto) object;

                // The flag is a Boolean, so null is checked before unboxing. Only an explicit true
                // shows the result.
                if (addCreditCardDto.getEligibletoLink() != null && addCreditCardDto.getEligibletoLink()) {
                    view.showAddCardResult(addCreditCardDto);

                    // Returning here skips the generic error alert for cards eligible to link.
                    return;
                }
            }

            // Error genérico
            view.showErrorAlertNotification(object.getStatus().getErrorDescription());
        }
    }

    /**
     * Override de la clase padre. Procesa la respuesta del servicio según el endpoint
     *
     * @param endpoint endpoint hit by the service
     * @param object a dto sent by the service
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto object){
        switch (endpoint){
            case RetrieveFormV4:
                if (object instanceof Forms){
                    Forms formDto = (Forms) object;

                    if (formDto.getFormData() != null && formDto.getFormData().getFormulario() != null) {
                        view.fillForm(formDto.getFormData().getFormulario());
                    }

                    // Addresses are requested after every form response, even when it carries no
                    // form data.
                    getDeliveryAddresses();
                }
                break;

            case GetDeliveryAddressesGR:
                super.onSuccessResponse(endpoint, object);

                handleDeliveryAddressResponse((DeliveryAddressesDto) object);
                break;

            case AddPaymentCardV2:
            case AddPaymentCard:
                if (object instanceof AddCreditCardDto) {
                    AddCreditCardDto addCreditCardDto = (AddCreditCardDto) object;

                    if (addCreditCardDto.getEligibletoLink() != null && addCreditCardDto.getEligibletoLink()) {
                        view.showAddCardResult(addCreditCardDto);
                    }

                    // Unlike the error path, the add-card handler runs whether or not the
                    // eligible-to-link result was shown.
                    handleAddCardResponse((AddCreditCardDto) object);
                }
                break;

            default:
                break;
        }
    }

    // ---- the same presenter under the names the add-card screen calls ----

    public RucPresenter getRucPresenter() {
        return getPaymentManager();
    }

    /**
     * The type of the card being added, as the form holds it.
     */
    public String getCardType() {
        return cardForm != null ? cardForm.getCreditCardType() : "";
    }

    /**
     * A complete number of a card type that needs the RUC check starts that check.
     */
    public void onCardNumberEntered(String cardNumber) {
        startAuthentication(cardNumber);
    }
}
