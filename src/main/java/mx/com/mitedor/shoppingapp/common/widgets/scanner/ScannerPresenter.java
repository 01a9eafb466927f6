/*
 * Runs the network work for BarcodeScannerFragment and reports the results back to it.
 * lookupBarcode maps the barcode format to an EAN or SKU lookup, shows a loading dialog and calls
 * AtgRepository. loadUserEvents asks the web services manager for the user's events. Both answer
 * through onSuccessResponse or onErrorResponse, which switch on the endpoint and call the
 * fragment's showSkuDetail, showAdvertisement or onEventsLoaded. The loaded events stay here, so
 * the fragment can check whether they are present and choose from them.
 */
package mx.com.mitedor.shoppingapp.common.widgets.scanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.FetchSkuDetailInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.SkuInfo;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.FetchSkuEANDetailsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class ScannerPresenter extends BaseController {

    private BarcodeScannerFragment fragment = null;
    /**
     * Taken from the fragment's activity at construction and used for every message string; it
     * stays null when the fragment is null.
     */
    private Context hostContext = null;
    /**
     * Replaced only by a successful, non-empty events response. Failed or empty answers keep the
     * previous list.
     */
    private List<EventInfoDto> events = new ArrayList<>();

    public ScannerPresenter(BarcodeScannerFragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            hostContext = fragment.getActivity();
        }
    }

    /**
     * A successful answer with a SKU id opens the detail dialog. A successful answer without one
     * shows a not-found warning. An unsuccessful one shows a generic error. With no fragment the
     * answer is dropped.
     */
    private void handleSkuDetail(FetchSkuDetailInfoDto dto) {
        if (fragment == null) {
            return;
        }
        if (dto.isSuccessful()) {
            if (dto.getSkuInfo() != null && dto.getSkuInfo().getSkuid() != null) {
                SkuInfo skuInfo = dto.getSkuInfo();
                fragment.showSkuDetail(skuInfo);
            } else {
                fragment.showAdvertisement(AdvertisementView.AlertType.WARNING,
                        hostContext.getString(R.string.msg_products_not_found));
            }
        } else {
            fragment.showAdvertisement(AdvertisementView.AlertType.ERROR,
                    hostContext.getString(R.string.generic_error));
        }
    }

    /**
     * A null, failed or empty answer does not call the fragment at all, so its gift table button
     * stays as it was. A non-empty list replaces the stored one before the fragment is told.
     */
    private void handleUserEvents(GetUserEventsDto dto) {
        if (dto != null && dto.isSuccessful()) {
            if (fragment != null) {
                if (dto.getEventList() != null && !dto.getEventList().isEmpty()) {
                    events.clear();
                    events.addAll(dto.getEventList());
                    fragment.onEventsLoaded(true);
                }
            }
        }
    }

    /**
     * EAN_13 and EAN_8 give an EAN lookup; CODE_128 and every other format, such as QR_CODE, give
     * a SKU lookup. Example: a code typed through searchBarcode arrives as CODE_128 and is looked
     * up as a SKU.
     */
    public void lookupBarcode(String barcode, BarcodeFormat format) {
        FetchSkuEANDetailsParams.NumberType handleNumber;
        switch (format) {
            case EAN_13:
            case EAN_8:
                handleNumber = FetchSkuEANDetailsParams.NumberType.EAN;
                break;
            case CODE_128:
            default:
                handleNumber = FetchSkuEANDetailsParams.NumberType.SKU;
                break;
        }
        // The loading dialog goes up before the request, in the fragment container.
        ScreenManager.getInstance().showMessageDialog(getHostContext().getString(R.string.progress_text_loading_info), R.id.fragment_container);
        AtgRepository.getInstance().fetchSkuEanDetails(barcode, handleNumber, this);
    }

    public Context getHostContext() {
        return hostContext;
    }

    public List<EventInfoDto> getEvents() {
        return events;
    }

    public void loadUserEvents(String userEmail, String profileId) {
        getWebServicesManager().fetchUserEvents(userEmail, profileId, this);
    }

    /**
     * Base handling runs first. A failed SKU lookup shows the add-product error message. A failed
     * events request reports false, which leaves the gift table button unchanged. A null endpoint
     * is ignored.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onErrorResponse(endpoint, response);
        if (endpoint != null) {
            switch (endpoint) {
                case GetFetchSkuEANDetails:
                    if (fragment != null) {
                        fragment.showAdvertisement(AdvertisementView.AlertType.ERROR,
                                getHostContext().getString(R.string.msg_error_add_product));
                    }
                    break;
                case GetUserEvents:
                    if (fragment != null) {
                        fragment.onEventsLoaded(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each response is cast to the DTO type that belongs to its endpoint, so a response of another
     * type for that endpoint would throw ClassCastException.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        if (endpoint != null) {
            switch (endpoint) {
                case GetUserEvents:
                    handleUserEvents((GetUserEventsDto) response);
                    break;
                case GetFetchSkuEANDetails:
                    handleSkuDetail((FetchSkuDetailInfoDto) response);
                    break;
                default:
                    break;
            }
        }
    }
}
