/*
 * Drives the gift-registry administration screen. Public methods show the loading dialog and start
 * AtgRepository requests, and the overridden handlers turn the replies into calls on the
 * GiftRegistryView given to the constructor. Item lists are reduced to a comma-separated id string
 * before sending, with gift-certificate items dropped for adds and delivery-mode changes. A
 * successful delivery address or mode change chains into updateRegistryStatus with the stored
 * registryId, so a second request follows. Errors for the registry list and for address changes
 * get special messages; all other errors fall to the base handling.
 */
package util.giftregistry2;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CategoryItemsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.DeliveryAddressInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftsReceivedDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftsRegisterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PDFGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventPageParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;
import util.network.ApiClient.Endpoint;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;

public class GiftRegistryPresenter extends BaseController {
    /**
     * Receives every successful result and must be non-null for the endpoints handled below.
     */
    private GiftRegistryView callbacks;
    /**
     * Used by updateDeliveryMode and the follow-up status update; the methods that take a
     * registryId parameter use that parameter instead.
     */
    private String registryId;
    /**
     * Compared case-insensitively with each item's category name in excludeCertificates.
     */
    private final String giftCertificateCategory = "Gift Certificate";
    /**
     * Matched case-insensitively against the whole error description for the registry-list
     * request.
     */
    private String emptyResultsMessage = "zero results found";
    /**
     * Matched as a case-insensitive substring of the error description for an address change.
     */
    private String deliveryChangeError = "cannot change delivery address";

    /**
     * Page shown again after a registry-list error; nothing in this class changes it from 0.
     */
    private int pageIndex = 0;

    //region methods
    private String joinGiftItemIds(List<ItemInfo> updateList) {
        // Example: items with ids "12" and "34" give "12,34", and an empty list gives an empty
        // string. A null list throws NullPointerException at size().
        String[] strings = new String[updateList.size()];
        for(int i = 0; i < updateList.size(); i++){
            strings[i] = updateList.get(i).getGiftitemid();
        }
        return strings.length > 0 ? TextUtils.join(",", strings) : "";
    }

    private List<ItemInfo> excludeCertificates(List<ItemInfo> updateList) {
        List<ItemInfo> items = new ArrayList<>();
        for (ItemInfo item : updateList) {
            // An item whose category name is null throws NullPointerException here.
            if (!item.getCategoryName().equalsIgnoreCase(giftCertificateCategory)) {
                items.add(item);
            }
        }
        return items;
    }
    //endregion

    //region services call methods
    public void addItemsToRegistry(String registryId, String userId, List<ItemInfo> updateList) {
        // When every item is a certificate, or the list is empty, neither the dialog nor the
        // request happens; otherwise the filtered list is rebuilt for the id string.
        if (excludeCertificates(updateList).size() != 0) {
            ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
            AtgRepository.getInstance().addItemsToRegistry(registryId, userId, joinGiftItemIds(excludeCertificates(updateList)), this);
        }
    }

    public void updateDeliveryMode(String deliveryMode, List<ItemInfo> updateList) {
        // Only an exact match with the localized physical-mode string gives "physical"; any other
        // value, including one that differs only in case, gives "electronic". A null deliveryMode
        // throws.
        String mode = deliveryMode.equals(CommonUtils.getStringSafe(R.string.gift_registry_mode_phisic)) ?
                "physical" : "electronic";
        if (excludeCertificates(updateList).size() != 0) {
            ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
            AtgRepository.getInstance().changeDeliveryModeForItems(registryId, joinGiftItemIds(excludeCertificates(updateList)), mode, this);
        }
    }

    /**
     * Unlike the add and mode methods, removal sends every item, certificates included, and still
     * sends a request for an empty list, with an empty id string.
     */
    public void removeItems(String registryId, List<ItemInfo> items) {
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().removeGiftItems(registryId, joinGiftItemIds(items), this);
    }

    public void loadGiftRegistry(EventPageParams params) {
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().fetchGiftRegistry(params, this);
    }

    public void updateRegistryStatus(String registryId, boolean open) {
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().updateRegistryStatus(registryId, open, this);
    }

    public void saveGiftRegistry(EventPageParams params) {
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().saveGiftRegistry(params, this);
    }
    //endregion

    //region base2 methods
    @Override
    public void onErrorResponse(Endpoint requestType, AtgAdapterDto errorMessage) {
        // Hides the dialog first, so each branch below starts without it.
        if (ScreenManager.getInstance().isLoadingVisible()) {
            ScreenManager.getInstance().hideLoading();
        }
        if (requestType == Endpoint.GetGiftsRegister) {
            callbacks.showPage(pageIndex);
            // An exact, case-insensitive match with emptyResultsMessage shows the not_results_gr
            // alert instead of the base error handling.
            if (errorMessage.getStatus().getErrorDescription().equalsIgnoreCase(emptyResultsMessage)) {
                AppSession.getInstance().getRemoteConfig().showAlert(false, "", AppSession.getInstance().getAppContext().getString(R.string.not_results_gr));
            } else {
                super.onErrorResponse(requestType, errorMessage);
            }

        } else if (requestType == Endpoint.ChangeDeliveryAddress) {
            // Example: the description "Error: Cannot change delivery address." contains the
            // phrase after lowercasing and shows the electronic-mode alert instead of the base
            // error.
            if(errorMessage.getStatus().getErrorDescription().toLowerCase().contains(deliveryChangeError.toLowerCase())){
                AppSession.getInstance().getRemoteConfig().showAlert(false, "", AppSession.getInstance().getAppContext().getString(R.string.cant_change_delivery_address_for_electronic_mode));
                ScreenManager.getInstance().hideLoading();
            }else{
                super.onErrorResponse(requestType, errorMessage);
            }
        } else {
            super.onErrorResponse(requestType, errorMessage);
        }
    }

    @Override
    public void onSuccessResponse(Endpoint requestType, AtgAdapterDto response) {
        super.onSuccessResponse(requestType, response);
        switch (requestType) {
            case ChangeDeliveryAddress:
            case ChangeDeliveryMode:
                // Both change types fall through to one follow-up, a status update with open set
                // to true for the stored registryId, which shows the loading dialog again and
                // returns through this handler.
                this.updateRegistryStatus(registryId, true);
                break;
            case GetGiftsRegister:
                // The cast expects this endpoint to return GiftsRegisterDto; any other type throws
                // ClassCastException.
                GiftsRegisterDto dto = (GiftsRegisterDto) response;
                this.callbacks.showRegistryItems(dto.getCategoryItemsInfo(), dto.getDeliveryAddressInfo());
                break;
            case RemoveItemGifts:
                this.callbacks.onItemsRemoved();
                break;
            case GetPersonalPurchase:
                // Purchases are shown before the category list, and the received-gifts case below
                // follows the same order.
                this.callbacks.showPersonalPurchases(((GiftsReceivedDto) response).getCategoryItemsInfos());
                this.callbacks.showCategories(((GiftsReceivedDto) response).getCategoryList());
                break;
            case GetGitsReceived:
                this.callbacks.showReceivedGifts(((GiftsReceivedDto) response).getCategoryItemsInfos());
                this.callbacks.showCategories(((GiftsReceivedDto) response).getCategoryList());
                break;
            case GiftList:
                // Non-PDF replies, and PDF replies with empty data, are ignored.
                if(response instanceof PDFGiftRegistryDto){
                    PDFGiftRegistryDto pdfGiftRegistryDto = (PDFGiftRegistryDto)response;
                    if(!TextUtils.isEmpty(pdfGiftRegistryDto.getPdfData())){
                        Fragment fragment = new ShowPdfFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(ShowPdfFragment.KEY_BASE64_PDF, pdfGiftRegistryDto.getPdfData());
                        // The fragment gets the Base64 data and a blank file-name argument, then
                        // is shown in fragment_container.
                        bundle.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, "");
                        fragment.setArguments(bundle);
                        ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container, fragment);                    }
                }
                break;
        }
    }
    //endregion

    //region constructor
    public GiftRegistryPresenter(GiftRegistryView callbacks, String registryId) {
        // Neither argument is checked; a null view fails only when a handled reply arrives.
        this.callbacks = callbacks;
        this.registryId = registryId;
    }
    //endregion

    //region callbacks
    public interface GiftRegistryView {
        /**
         * These methods are called only from onSuccessResponse, except showPage, which the
         * registry-list error path calls.
         */
        public abstract void showRegistryItems(List<CategoryItemsInfo> items, List<DeliveryAddressInfo> deliveryAddressInfos);

        public abstract void onItemsRemoved();

        public abstract void showReceivedGifts(List<CategoryItemsInfo> categoryItemsInfos);

        public abstract void showCategories(List<Category> categoryList);

        public abstract void showPersonalPurchases(List<CategoryItemsInfo> categoryItemsInfos);

        public abstract void showPage(int pageIndex);
    }
    //endregion
}
