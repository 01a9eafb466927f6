/*
 * Fetches the list of states for the store locator: fetchStates shows a progress dialog and asks
 * the repository, with this controller as the callback. Every success response hides the dialog. A
 * status-0 states list becomes StateModel objects for the view, other statuses alert with the
 * error description, and error responses go to the base handler before the dialog is hidden.
 */
package util.storelocator;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.storelocator.LocatorStatesListDto;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.storelocator2.StateModel;
import util.storelocator3.StoreStatesView;

public class StatesCallback extends BaseController {


    private final StoreStatesView view;

    public StatesCallback(StoreStatesView view) {
        this.view = view;
    }

    private void showError(AtgAdapterDto successResponseDto) {
        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append("Status Code: ");
        errorMessage.append(successResponseDto.getStatus().getStatusCode());
        errorMessage.append("\nError Description: ");
        errorMessage.append(successResponseDto.getStatus().getErrorDescription());
        view.showErrorAlert(successResponseDto.getStatus().getErrorDescription());
    }

    public void fetchStates() {
        view.showProgressDialog();
        AtgRepository.getInstance().getLocatorStatesList(this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint operation, AtgAdapterDto errorResponseDto) {
        super.onErrorResponse(operation, errorResponseDto);
        view.hideProgressDialog();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto successResponseDto) {
        view.hideProgressDialog();
        // Responses for other endpoints are ignored once the dialog is hidden.
        if (operation == ApiClient.Endpoint.GetLocatorStatesList) {
            if (successResponseDto.getStatus().getStatusCode() == 0) {
                // The cast requires a status-0 states response to be a LocatorStatesListDto.
                LocatorStatesListDto stateListDto = (LocatorStatesListDto) successResponseDto;
                List<StateModel> states = StateModel.fromStates(stateListDto.getStatesItems());
                view.showStates(states);
            } else {
                showError(successResponseDto);
            }
        }
    }
}
