/*
 * Presenter for the address step of the card application. Its public methods start remote requests
 * and pass this object as the callback. onSuccessResponse and onErrorResponse then route each
 * reply by its endpoint to a handler that pushes data into the view. Postal lookups cover states,
 * municipalities, suburbs and the cities for a postal code; the other calls save the application,
 * fetch the default delivery address and query a LexisNexis status by session id. The two phone
 * rules are read as data labels through the repository, and the dataLabel field remembers which
 * key was asked for last, so a label reply or failure can be matched to the right rule.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.presenter;

import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.DataLabelDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.SepomexDto;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view.PersonalDataAddressView;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient.Endpoint;

public class PersonalDataAddressPresenter extends BasePresenter2<PersonalDataAddressView> {
    /**
     * Key of the most recent label request, empty until verifyPhoneNumber or verifyPhoneSwitch
     * runs; while it is empty, both label handlers fall to their default branch and do nothing. A
     * reply is read against whichever key was stored last, not against the request that produced
     * it.
     */
    private String dataLabel = "";

    public PersonalDataAddressPresenter(PersonalDataAddressView view) {
        super(view);
    }

    public void verifyPhoneNumber() {
        // The key must be set before the call, because the reply handler reads it to choose the
        // phone-enable branch.
        this.dataLabel = "CARD_APPLY_LBL_PERSONAL_PHONE_ENABLE";
        AtgRepository.getInstance().getDataLabel(this.dataLabel, this);
    }

    public void verifyPhoneSwitch() {
        this.dataLabel = "CARD_APPLY_ENABLE_SAME_PHONE_RULE";
        AtgRepository.getInstance().getDataLabel(this.dataLabel, this);
    }

    private void handleSuccessPostalCode(SepomexDto sepomexDto) {
        ScreenManager.getInstance().hideLoading();
        if (sepomexDto != null) {
            if (sepomexDto.getData() != null) {
                // The postal code reply is delivered as its city list; a null response or null
                // data leaves the view unchanged apart from hiding the loader.
                this.view.setPostalCode(sepomexDto.getData().getCities());
            }
        }
    }

    private void handleSuccessMunicipalities(SepomexDto sepomexDto) {
        ScreenManager.getInstance().hideLoading();
        if (sepomexDto != null) {
            if (sepomexDto.getData() != null) {
                this.view.setMunicipalities(sepomexDto.getData().getMunicipalities());
            }
        }
    }

    private void handleSuccessSuburbs(SepomexDto sepomexDto) {
        ScreenManager.getInstance().hideLoading();
        if (sepomexDto != null) {
            if (sepomexDto.getData() != null) {
                this.view.setSuburbs(sepomexDto.getData().getSuburbs());
            }
        }
    }

    private void handleSuccessLabel(DataLabelDto dataLabelDto) {
        this.view.hideProgressDialog();
        // Dispatches on the stored key rather than on the response, since every label reply
        // arrives under the same GetDataLabel endpoint.
        switch (this.dataLabel) {
            case "CARD_APPLY_LBL_PERSONAL_PHONE_ENABLE":
                handleSuccessPhoneEnable(dataLabelDto);
                break;
            case "CARD_APPLY_ENABLE_SAME_PHONE_RULE":
                handleSuccessPhoneSwitch(dataLabelDto);
                break;
            default:
                break;
        }
    }

    private void handleErrorLabel() {
        // On failure the view gets the same values the success handlers fall back to: the phone is
        // enabled with 1 and the same-phone switch is turned on.
        switch (this.dataLabel) {
            case "CARD_APPLY_LBL_PERSONAL_PHONE_ENABLE":
                this.view.enablePhone(1);
                break;
            case "CARD_APPLY_ENABLE_SAME_PHONE_RULE":
                this.view.switchPhone(true);
                break;
            default:
                break;
        }
    }

    private void handleSuccessPhoneEnable(DataLabelDto dataLabelDto) {
        this.view.hideProgressDialog();
        // Default used when the response, its data or its value is missing or empty; a label value
        // of "0" reaches the view as enablePhone(0), while an absent one gives enablePhone(1).
        String labelValue = "1";
        if (dataLabelDto != null) {
            if (dataLabelDto.getData() != null) {
                if (!TextUtils.isEmpty(dataLabelDto.getData().getLabelValue())) {
                    labelValue = dataLabelDto.getData().getLabelValue();
                }
            }
        }
        this.view.enablePhone(Integer.parseInt(labelValue));
    }

    private void handleSuccessPhoneSwitch(DataLabelDto dataLabelDto) {
        this.view.hideProgressDialog();
        // Same fallback chain as the phone-enable label, but the default is "true"; for example,
        // "FALSE" gives false and "no" gives true.
        String labelValue = "true";
        if (dataLabelDto != null) {
            if (dataLabelDto.getData() != null) {
                if (!TextUtils.isEmpty(dataLabelDto.getData().getLabelValue())) {
                    labelValue = dataLabelDto.getData().getLabelValue();
                }
            }
        }
        // Any value other than "false" turns the switch on
        this.view.switchPhone(labelValue.equalsIgnoreCase("true") || !labelValue.equalsIgnoreCase("false"));
    }

    private void handleSuccessUpdate(CardApplyDto cardApplyDto) {
        ScreenManager.getInstance().hideLoading();
        // Completion is reported only for a non-null response, though the loader is hidden in both
        // cases.
        if (cardApplyDto != null) {
            this.view.updateSuccessful();
        }
    }

    private void handleSuccessStates(SepomexDto sepomexDto) {
        this.view.hideProgressDialog();
        if (sepomexDto != null) {
            if (sepomexDto.getData() != null) {
                this.view.setStates(sepomexDto.getData().getStates());
            }
        }
    }

    private void handleSuccessPersonalDataAddress(DeliveryAddressesDto deliveryAddressesDto) {
        ScreenManager.getInstance().hideLoading();
        this.view.setAddressDefault(deliveryAddressesDto);
    }

    private void handleSuccessLabelLexis(LexisNexisDto lexisNexisDto) {
        ScreenManager.getInstance().hideLoading();
        this.view.getLexisNexisResult(lexisNexisDto);
    }

    public void getPostalCode(String postalCode) {
        getWebServiceManager().getSepomexPostalCode(postalCode, this);
    }

    public void getMunicipalityList(String stateCode) {
        getWebServiceManager().getMunicipalities(stateCode, this);
    }

    public void getSuburbList(String zipCode, String municipality) {
        getWebServiceManager().getSepomexSuburbs(zipCode, municipality, this);
    }

    public void getStatesList() {
        getWebServiceManager().getSepomexStates(this);
    }

    public void savePersonalAddress(CardApply cardApply) {
        getWebServiceManager().updateCardApply(cardApply, this);
    }

    public void getLexisNexisStatus(String sessionId) {
        getWebServiceManager().getLexisNexisStatus(sessionId, this);
    }

    public void getDefaultAddress() {
        getWebServiceManager().getDeliveryAddresses(this);
    }

    @Override
    public void onErrorResponse(Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // The loader is hidden before branching, so every endpoint's failure clears it. Postal
        // code and label failures get their own handling, and every other endpoint re-enables the
        // button and shows the server's error description.
        ScreenManager.getInstance().hideLoading();
        if (endpoint == Endpoint.GetSepomexPostalCode) {
            this.view.showErrorPostalCode();
        } else if (endpoint == Endpoint.GetDataLabel) {
            handleErrorLabel();
        } else {
            this.view.enableButton(true);
            this.view.showErrorAlertNotification(atgAdapterDto.getStatus().getErrorDescription());
        }
    }

    @Override
    public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // The base class sees the reply first; each case then casts it to the DTO type that
        // endpoint returns, and any other endpoint is ignored.
        super.onSuccessResponse(endpoint, atgAdapterDto);
        switch (endpoint) {
            case UpdateCardApply:
                handleSuccessUpdate((CardApplyDto) atgAdapterDto);
                return;
            case GetSepomexPostalCode:
                handleSuccessPostalCode((SepomexDto) atgAdapterDto);
                return;
            case GetSepomexStates:
                handleSuccessStates((SepomexDto) atgAdapterDto);
                return;
            case GetSepomexMunicipalities:
                handleSuccessMunicipalities((SepomexDto) atgAdapterDto);
                return;
            case GetSepomexSuburbs:
                handleSuccessSuburbs((SepomexDto) atgAdapterDto);
                return;
            case GetDeliveryAddressesGR:
                handleSuccessPersonalDataAddress((DeliveryAddressesDto) atgAdapterDto);
                return;
            case GetDataLabel:
                handleSuccessLabel((DataLabelDto) atgAdapterDto);
                return;
            case LexisNexisStatus:
                handleSuccessLabelLexis((LexisNexisDto) atgAdapterDto);
                return;
            default:
                return;
        }
    }
}
