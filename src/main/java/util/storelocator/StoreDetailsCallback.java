/*
 * Requests store details for a state id and shows the converted stores in a store list view; no
 * progress dialog is involved, and failures produce no message.
 */
package util.storelocator;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.storelocator.LocatorStoreDetailsListDto;
import mx.com.mitedor.atgadapterclient.params.storelocator.GetLocatorStoreDetailsParams;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.storelist.StoreListView;
import util.storelocator2.StoreModel;

public class StoreDetailsCallback extends BaseController {


    private final StoreListView view;

    public StoreDetailsCallback(StoreListView view) {
        this.view = view;
    }

    public void fetchStoreDetails(String stateId) {
        AtgRepository.getInstance().getLocatorStoreDetails(this, new GetLocatorStoreDetailsParams(stateId));
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto successResponseDto) {
        // Both conditions must hold; a non-zero status or another endpoint is dropped without any
        // call to the view.
        if (operation == ApiClient.Endpoint.GetLocatorStoreDetails &&
                successResponseDto.getStatus().getStatusCode() == 0) {
            LocatorStoreDetailsListDto storeDetailsListDto = (LocatorStoreDetailsListDto) successResponseDto;
            List<StoreModel> states = StoreModel.fromStoreDetails(storeDetailsListDto.getStoresDetails());
            view.showStores(states);
        }
    }

    /**
     * The override is empty and does not call super, so errors reach neither the view nor the base
     * class handling.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint operation, AtgAdapterDto successResponseDto) {

    }
}
