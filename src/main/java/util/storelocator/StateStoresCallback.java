/*
 * Loads the stores for one state. The state name is mapped to the form the repository query
 * expects, a progress dialog is shown, and the request is sent with this controller as the
 * callback. The success callback hides the dialog for every endpoint. For a store-details response
 * with status 0 it then converts and shows the stores; otherwise it alerts with the error
 * description. It uses the StoreLocatorView from util.storelocator4.
 */
package util.storelocator;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.storelocator.LocatorStoreDetailsListDto;
import mx.com.mitedor.atgadapterclient.params.storelocator.GetLocatorStoreDetailsParams;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.storelocator2.StoreModel;
import util.storelocator4.StoreLocatorView;

public class StateStoresCallback extends BaseController {


    private final StoreLocatorView view;

    public StateStoresCallback(StoreLocatorView view) {
        this.view = view;
    }

    /**
     * Matching is exact and case-sensitive: "MÉXICO" becomes "xico", and a name that matches no
     * branch is returned unchanged. A null name throws NullPointerException.
     */
    private String normalizeState(String stateName) {
        String state;
        if (stateName.equals("MÉXICO")) {
            state = "xico";
        } else if (stateName.equals("")) {
            state = "michoac";
        } else if (stateName.equals("")) {
            state = "nuevo le";
        } else if (stateName.equals("")) {
            state = "taro";
        } else if (stateName.equals("")) {
            state = "san luis potos";
        }else if (stateName.equals("")) {
            state = "yucat";
        } else {
            state = stateName;
        }

        return state;
    }

    private void showError(AtgAdapterDto successResponseDto) {
        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append("Status Code: ");
        errorMessage.append(successResponseDto.getStatus().getStatusCode());
        errorMessage.append("\nError Description: ");
        errorMessage.append(successResponseDto.getStatus().getErrorDescription());
        view.showErrorAlert(successResponseDto.getStatus().getErrorDescription());
    }

    public void loadStores2(String stateId, String stateName) {
        String logMessage = "loadStores() called with: stateId = [" + stateId + "], stateName = [" + stateName + "]";
        String state = normalizeState(stateName);
        // The dialog is shown before the request so that the hide in onSuccessResponse pairs with
        // it.
        view.showProgressDialog();
        // stateId appears only in the log string; the query uses the normalized name.
        AtgRepository.getInstance().getLocatorStoreDetails(this, new GetLocatorStoreDetailsParams(state));
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto successResponseDto) {
        String logMessage = "onSuccessResponse() called with: operation = [" + operation + "], successResponseDto = [" + successResponseDto + "]";
        // The dialog is hidden before the endpoint check, so responses for other endpoints also
        // dismiss it.
        view.hideProgressDialog();
        if (operation == ApiClient.Endpoint.GetLocatorStoreDetails) {
            if (successResponseDto.getStatus().getStatusCode() == 0) {
                // The cast requires a status-0 store-details response to be a
                // LocatorStoreDetailsListDto.
                LocatorStoreDetailsListDto storeDetailsListDto = (LocatorStoreDetailsListDto) successResponseDto;
                List<StoreModel> stores = StoreModel.fromStoreDetails(storeDetailsListDto.getStoresDetails());
                view.showStores(stores);
            } else {
                showError(successResponseDto);
            }
        }
    }
}
