/*
 * Declares the callbacks an address form screen receives: lists of states, municipalities and
 * suburbs to fill the form, the cities found for a postal code or a postal code error, a
 * LexisNexis result, a default delivery address to prefill, toggles for the phone field and the
 * action button, and a notice after a successful update.
 */
package util.address5;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.City;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;

import util.base2.BaseView2;

public interface AddressFormView extends BaseView2 {

    void setAddressDefault(DeliveryAddressesDto deliveryAddresses);

    void setStates(List<State> stetes);

    void setMunicipalities(List<Municipality> municipilities);

    void setSuburbs(List<Suburb> suburbs);

    void showErrorPostalCode();

    void setPostalCode(List<City> stateCities);

    void getLexisNexisResult(LexisNexisDto lexisNexisDto);

    void switchPhone(boolean status);

    void enableButton(boolean status);

    void updateSuccessful();

    void enablePhone(int vale);
}
