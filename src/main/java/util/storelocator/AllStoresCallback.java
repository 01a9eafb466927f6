/*
 * Requests the full store list from the repository with this controller as the callback and passes
 * the outcome to a store locator view. A status of 0 is converted to StoreModel objects and shown;
 * any other status shows the status's error description. Both a non-zero status and an error
 * response hide the progress dialog, while a successful list leaves the dialog as it is.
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
import util.storelocator5.StoreLocatorView;

public class AllStoresCallback extends BaseController {


    private final StoreLocatorView view;

    public AllStoresCallback(StoreLocatorView view) {
        this.view = view;
    }

    private void showError(AtgAdapterDto successResponseDto) {
        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append("Status Code: ");
        errorMessage.append(successResponseDto.getStatus().getStatusCode());
        errorMessage.append("\nError Description: ");
        errorMessage.append(successResponseDto.getStatus().getErrorDescription());
        view.hideProgressDialog();
        view.showErrorAlert(successResponseDto.getStatus().getErrorDescription());
    }

    public void fetchAllStores(){
        // No progress dialog is shown before this request, although the error paths hide one.
        AtgRepository.getInstance().getLocatorStoreDetails(this, new GetLocatorStoreDetailsParams(""));
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint operation, AtgAdapterDto errorResponseDto) {
        // The base handling runs first, then the dialog is hidden.
        super.onErrorResponse(operation, errorResponseDto);
        view.hideProgressDialog();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto successResponseDto) {
        // Responses for other endpoints are ignored.
        if (operation == ApiClient.Endpoint.GetLocatorStoreDetails) {
            if (successResponseDto.getStatus().getStatusCode() == 0) {
                // The cast requires a status-0 store-details response to be a
                // LocatorStoreDetailsListDto; anything else throws ClassCastException.
                LocatorStoreDetailsListDto storeDetailsListDto = (LocatorStoreDetailsListDto) successResponseDto;
                List<StoreModel> stores = StoreModel.fromStoreDetails(storeDetailsListDto.getStoresDetails());
                view.showStores(stores);
            } else {
                showError(successResponseDto);
            }
        }
    }
}
