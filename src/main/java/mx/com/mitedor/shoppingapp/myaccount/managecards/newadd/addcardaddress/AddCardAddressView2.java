/*
 * View contract for the add-card address screen: on top of the card view, it shows state names,
 * postal-code messages and errors, a found postal address, and address search results.
 */
package mx.com.mitedor.shoppingapp.myaccount.managecards.newadd.addcardaddress;

import mx.com.mitedor.atgadapterclient.dto.common.AddressAndPCSearchDto;

import util.address2.PostalAddress;
import util.cardpayment2.CreditCardView;

public interface AddCardAddressView2 extends CreditCardView {

    void showOptions(String[] stateNames);

    void showPostalCodeMessage(String message);

    void showErrorMessage(String text);

    void showFormResult(PostalAddress postalAddress);

    void showAddressSearchResult(AddressAndPCSearchDto addressAndPCSearchDto);
}
