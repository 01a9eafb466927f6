/*
 * Screen contract driven by AddressFormPresenter: address search results, errors, state options or
 * message, postal-code details, form data and a payment-card refresh.
 */
package util.cardaddress;

import mx.com.mitedor.atgadapterclient.dto.common.AddressAndPCSearchDto;
import mx.com.mitedor.atgadapterclient.dto.forms.Formulario;

import util.address2.PostalAddress;
import util.base2.BaseView2;

public interface AddressFormView extends BaseView2 {

	void showAddressSearch(AddressAndPCSearchDto results);

	void showError(String message);

	void showStatesMessage(String text);

	void showCartInfo(PostalAddress cartInfo);

	void showOptions(String[] states);

	void fillForm(Formulario form);

	void refreshPaymentCards();

}
