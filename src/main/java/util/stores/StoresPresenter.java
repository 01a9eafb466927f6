/*
 * Fetches click-and-collect states and stores through AtgRepository, passing itself as the
 * response callback. loadStores requests the state list, and loadStoresForState requests the
 * stores for one state id. onSuccessResponse routes each successful reply by endpoint to the
 * matching StoresView method, so the view first shows a state selector and then the stores.
 */
package util.stores;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.CnCStates;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.CnCStoresDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.StatesInfo;
import mx.com.mitedor.atgadapterclient.params.checkout.clickncollect.CnCStatesParams;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class StoresPresenter extends BasePresenter2<StoresView> {

    public StoresPresenter(StoresView view) {
        super(view);
    }

    public void loadStores() {
        AtgRepository.getInstance().requestCnCStates(this);
    }

    private void onStoresLoaded(CnCStoresDto storesDto) {
        this.view.showStores(storesDto.getStores());
    }

    private void onStatesLoaded(CnCStates states) {
        List<String> statesNames = new ArrayList<>();
        // Names are added in list order, so selector position N matches
        // states.getStatesInfo().get(N).
        for (StatesInfo state : states.getStatesInfo()) {
            statesNames.add(state.getStateName());
        }
        this.view.showStateSelector(states.getStatesInfo(), statesNames);
    }

    public void loadStoresForState(StatesInfo state) {
        CnCStatesParams params = new CnCStatesParams(state.getStateId());
        AtgRepository.getInstance().requestCnCStores(this, params);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpointType, AtgAdapterDto response) {
        // Base handling runs first, even for replies this method then discards.
        super.onSuccessResponse(endpointType, response);

        // Only status code 0 counts as success; a null response or missing status is dropped with
        // no view call.
        if (response == null ||
                response.getStatus() == null ||
                response.getStatus().getStatusCode() != 0)
            return;

        switch (endpointType) {
            case Stores:
                // The cast relies on the Stores endpoint always replying with a CnCStoresDto.
                onStoresLoaded((CnCStoresDto) response);
                break;
            case StatesCNC:
                onStatesLoaded((CnCStates) response);
                break;
            default:
                break;
        }
    }

}
