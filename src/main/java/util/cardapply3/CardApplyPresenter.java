/*
 * Presenter for the card-application address form: each public request method hands a call to the
 * web service manager or the repository, with itself as the callback. Successful replies come back
 * through onSuccessResponse, which routes them by endpoint to a handler that hides the loading
 * indicator and pushes the parsed data to the view. Failed replies go through onErrorResponse,
 * which falls back to defaults or shows an error alert. The pendingLabel field is shared by both
 * data-label requests: verifyPhoneNumber and verifyPhoneSwitch set it before requesting, and the
 * success and error paths both switch on it. If two label requests overlap, both replies are read
 * as the one set last.
 */
package util.cardapply3;

import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.DataLabelDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.SepomexDto;

import util.address5.AddressFormView;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class CardApplyPresenter extends BasePresenter2<AddressFormView> {
    /**
     * Key of the data label last requested. It starts empty, so a GetDataLabel reply that arrives
     * before either verify method runs matches no case and only hides the progress dialog.
     */
    private String pendingLabel = "";

    public CardApplyPresenter(AddressFormView view) {
        super(view);
    }

    public void savePersonalAddress(CardApply form) {
        getWebServiceManager().updateCardApply(form, this);
    }

    public void getDefaultAddress() {
        getWebServiceManager().getDeliveryAddresses(this);
    }

    public void getPostalCode(String param) {
        getWebServiceManager().getSepomexPostalCode(param, this);
    }

    public void getStatesList() {
        getWebServiceManager().getSepomexStates(this);
    }

    public void getMunicipalityList(String param) {
        getWebServiceManager().getSepomexMunicipalities(param, this);
    }

    public void getSuburbList(String stateId, String idMunicipality) {
        getWebServiceManager().getSepomexSuburbs(stateId, idMunicipality, this);
    }

    public void verifyPhoneNumber() {
        // Set before the request so the reply, success or error, is routed to the phone-enable
        // handling.
        pendingLabel = "CARD_APPLY_LBL_PERSONAL_PHONE_ENABLE";
        AtgRepository.getInstance().getDataLabel(pendingLabel, this);
    }

    public void getLexisNexisStatus(String param) {
        getWebServiceManager().getLexisNexisStatus(param, this);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // The base class handles the reply first; endpoints not listed below get nothing beyond
        // that.
        super.onSuccessResponse(endpoint, dto);
        switch (endpoint) {
            case GetDeliveryAddressesGR:
                handleSuccessPersonalDataAddress((DeliveryAddressesDto) dto);
                break;
            case GetSepomexPostalCode:
                handleSuccessPostalCode((SepomexDto) dto);
                break;
            case GetSepomexStates:
                handleSuccessStates((SepomexDto) dto);
                break;
            case GetSepomexMunicipalities:
                handleSuccessMunicipalities((SepomexDto) dto);
                break;
            case GetSepomexSuburbs:
                handleSuccessSuburbs((SepomexDto) dto);
                break;
            case UpdateCardApply:
                handleSuccessUpdate((CardApplyDto) dto);
                break;
            case GetDataLabel:
                handleSuccessLabel((DataLabelDto) dto);
                break;
            case LexisNexisStatus:
                handleSuccessLabelLexis((LexisNexisDto) dto);
                break;
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();

        if (endpoint == ApiClient.Endpoint.GetSepomexPostalCode) {
            view.showErrorPostalCode();
        } else if (endpoint == ApiClient.Endpoint.GetDataLabel) {
            handleErrorLabel();
        } else if (endpoint == ApiClient.Endpoint.LexisNexisStatus) {
            // A LexisNexis failure reuses the success handler with null, so the view's
            // getLexisNexisResult receives null on error.
            handleSuccessLabelLexis(null);
        } else {
            // Other failures re-enable the button so the user can retry, and show the server's
            // error description.
            view.enableButton(true);
            view.showErrorAlertNotification(dto.getStatus().getErrorDescription());

        }
    }

    /**
     * Applies the same defaults as the success handlers when a label cannot be fetched: phone flag
     * 1 and same-phone switch on.
     */
    private void handleErrorLabel() {
        switch (pendingLabel) {
            case "CARD_APPLY_LBL_PERSONAL_PHONE_ENABLE":
                view.enablePhone(1);
                break;

            case "CARD_APPLY_ENABLE_SAME_PHONE_RULE":
                view.switchPhone(true);
                break;
        }

    }

    private void handleSuccessPersonalDataAddress(DeliveryAddressesDto response) {
        ScreenManager.getInstance().hideLoading();
        view.setAddressDefault(response);
    }

    private void handleSuccessPostalCode(SepomexDto response) {
        ScreenManager.getInstance().hideLoading();
        if (response != null && response.getData() != null)
            view.setPostalCode(response.getData().getCities());
    }

    private void handleSuccessStates(SepomexDto response) {
        // Unlike the other handlers, this one dismisses the view's progress dialog rather than the
        // ScreenManager loading.
        view.hideProgressDialog();
        if (response != null && response.getData() != null)
            view.setStates(response.getData().getStates());
    }

    private void handleSuccessMunicipalities(SepomexDto response) {
        ScreenManager.getInstance().hideLoading();
        if (response != null && response.getData() != null)
            view.setMunicipalities(response.getData().getMunicipalities());
    }

    private void handleSuccessSuburbs(SepomexDto response) {
        ScreenManager.getInstance().hideLoading();
        if (response != null && response.getData() != null)
            view.setSuburbs(response.getData().getSuburbs());
    }


    private void handleSuccessUpdate(CardApplyDto response) {
        ScreenManager.getInstance().hideLoading();
        if (response != null)
            view.updateSuccessful();
    }

    private void handleSuccessPhoneEnable(DataLabelDto response) {
        view.hideProgressDialog();
        // Default used when the reply, its data or the label value is missing or empty. For
        // example, a label value "0" gives enablePhone(0), and no value gives enablePhone(1).
        String phoneDisabled = "1";
        if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getLabelValue()))
            phoneDisabled = response.getData().getLabelValue();

        int phone = Integer.parseInt(phoneDisabled);
        view.enablePhone(phone);

    }

    private void handleSuccessLabel(DataLabelDto response) {
        // Dismisses the dialog before dispatching; each phone handler dismisses it again.
        view.hideProgressDialog();
        switch (pendingLabel) {
            case "CARD_APPLY_LBL_PERSONAL_PHONE_ENABLE":
                handleSuccessPhoneEnable(response);
                break;

            case "CARD_APPLY_ENABLE_SAME_PHONE_RULE":
                handleSuccessPhoneSwitch(response);
                break;
        }
    }

    private void handleSuccessLabelLexis(LexisNexisDto response) {
        ScreenManager.getInstance().hideLoading();
        view.getLexisNexisResult(response);
    }

    /**
     * Sets pendingLabel to the same-phone rule key so the reply is routed to
     * handleSuccessPhoneSwitch or to the switchPhone(true) fallback.
     */
    public void verifyPhoneSwitch() {
        pendingLabel = "CARD_APPLY_ENABLE_SAME_PHONE_RULE";
        AtgRepository.getInstance().getDataLabel(pendingLabel, this);

    }


    private void handleSuccessPhoneSwitch(DataLabelDto response) {
        view.hideProgressDialog();
        // Defaults to on when the label is missing or empty.
        String samePhoneRule = "true";
        if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getLabelValue()))
            samePhoneRule = response.getData().getLabelValue();
        // The result is false only when the value is "false" in any letter case. For example,
        // "TRUE", "yes" and "1" all give true, and "False" gives false.
        boolean isEnable = samePhoneRule.equalsIgnoreCase("true") || !samePhoneRule.equalsIgnoreCase("false");
        view.switchPhone(isEnable);
    }

}
