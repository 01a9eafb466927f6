/*
 * Defines the callbacks that a credit-card request screen exposes so that a presenter can hand it
 * results, ask it to navigate, and show alerts or progress, on top of the BaseView2 contract. Most
 * methods carry a single result type, such as address catalogs, card-apply data or validation
 * outcomes. showError instead carries the endpoint, so one handler can branch on which request
 * failed. An implementer may leave callbacks it never receives empty, as
 * IdentifyGeolocationFragment does for many of them.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtml;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.City;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.base2.BaseView2;
import util.network.ApiClient;

public interface RequestCardPresenterView extends BaseView2 {

    /**
     * IdentifyGeolocationFragment calls this with a null bundle, the target class name as the
     * back-stack tag, and replace set to true.
     */
    void goToOtherFragment(BaseFragment2 fragment, Bundle bundle, String backStack, boolean replace);

    void addFragment(BaseFragment2 fragment, Bundle bundle, String backStack, boolean replace);

    void setStates(List<State> states);

    void setMunicipalities(List<Municipality> municipalities);

    void setSuburbs(List<Suburb> suburbs);

    void setAddressDefault(DeliveryAddressesDto data);

    void updateSuccessful(CardApplyDto card);

    void setPostalCode(List<City> cityList);

    void getValidationCurp(String curpValidation);

    /**
     * Carries no payload, so the implementer can treat it only as a signal; the geolocation screen
     * responds by moving to the identity verification step.
     */
    void getGeolocation();

    void getIneValidationSuccess(boolean getIneValidationSuccess);

    void getSuccessfulAdditionalData(AdditionalData additionalData);

    void getSuccessCardApply(CardApply cardApply);

    void getLexisNexisResult(LexisNexisDto lexisNexisDto);

    void getCards();

    void getHTML(DataLabelHtml dataLabel);

    void switchPhone(boolean showNotification);

    void enablePhone(int type);

    void enableButton(boolean enable);

    void getCatalogSuccessful(CatalogsType catalogsType);

    /**
     * Passes the failing endpoint along with the error body, so one implementation can react to
     * specific requests and ignore the rest.
     */
    void showError(ApiClient.Endpoint endpoint, AtgAdapterDto errorResult);

    void showErrorAlertNotification(String message);

    /**
     * Redeclared from BaseView2, so a single method satisfies both types.
     */
    @Override
    void showDoneAlertNotification(String message, int duration);

    @Override
    void showWarningAlertNotification(String message);

    void showErrorPostalCode();

    void showAlertNotification(AdvertisementView.AlertType alertType, String information, AdvertisementView.FinishListener listener);

    void savedSuccessful(ApiClient.Endpoint endpoint, CardApplyDto card);

    void updateSuccessUpdateAdditionalData(AdditionalData additionalData);

    /**
     * The message may be null; what is shown in that case is up to the implementer.
     */
    void showProgressDialog(@Nullable String message);

    void hideProgressDialog();

    boolean isProgressDialogVisible();

    void goBack();

    void updateMED(String cellphone);
}
