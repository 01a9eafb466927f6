/*
 * Operations the address presenter calls on its screen: offering dropdown options, writing field
 * values, showing errors, building the form and reporting a finished card add.
 */
package mx.com.mitedor.shoppingapp.myaccount.managecards.newadd.addcardaddress;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Country;
import mx.com.mitedor.atgadapterclient.dto.forms.Formulario;

import util.address2.PostalAddress;
import util.base2.BaseView2;

public interface AddCardAddressView extends BaseView2 {
    void showSuburbs(String[] options);
    void showMunicipalities(String[] options);
    void onGeneralError(String errorMessage);
    void showCountry(Country country);

    void onSuburbsError(String errorMessage);
    void showAddressError(String errorMessage);
    void fillAddress(PostalAddress address);
    void fillForm(Formulario formulario);

    void onStatesError(String error);
    void showStates(String[] options);
    void setColonia(String value);
    /**
     * AddCardAddressDebitActivity treats "-1" as a request to clear the field; any other value is
     * written without starting a postal-code lookup.
     */
    void setPostalCode(String value);
    void setMunicipality(String option);
    void onSuccessAddCard();
    void setState(String value);
    void showCountries(String[] options);
    void onMunicipalitiesError(String errorMessage);
}
