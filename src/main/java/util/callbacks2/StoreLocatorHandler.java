/*
 * Drives the store locator. Three store queries (all stores, by state code, and by coordinates
 * plus state) each show a loading dialog and report through the repository back into this handler.
 * Two option dialogs let the user choose a state or a store. Replies and choices reach the same
 * StoreLocatorListener, and errors deliver a null dto. The dialogs use the Context given at
 * construction, while loading messages use the app context from AppSession.
 */
package util.callbacks2;

import android.content.Context;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class StoreLocatorHandler  extends BaseController{
    public interface StoreLocatorListener {
        void onResponse(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint endpoint);
        void onStateSelected(String state);
        void onStoreSelected(String store);
    }

    private boolean responded = false;
    public StoreLocatorHandler.StoreLocatorListener listener;
    /**
     * Held for the handler's lifetime and used only by the two selection dialogs, both to show
     * them and to read their titles.
     */
    Context context = null;

    public StoreLocatorHandler(Context context){
        this.context = context;
        // This writes process-wide session state, not state of this handler.
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    private void notifyListener(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint endpoint){
        if(this.listener != null && responded){
            this.listener.onResponse(atgAdapterDto, endpoint);
        }
        else if(this.listener != null){
            this.listener.onResponse(null, endpoint);
        }
    }

    public void loadStores() {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),R.id.fragment_container);
        AtgRepository.getInstance().fetchAllStores(this);
    }

    public void loadStoresByState(String code) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),R.id.fragment_container);
        AtgRepository.getInstance().fetchStoresByState(code, this);
    }

    /**
     * Either this or the public field can set the listener. It must be set before a dialog choice
     * is made, since the dialog callbacks read it then without a null check.
     */
    public void setListener(StoreLocatorListener listener) {
        this.listener = listener;
    }

    public void showStateDialog(String[] options) {
        CommonUtils utils = new CommonUtils();
        utils.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
            @Override
            public void onOptionSelected(String title, int position) {
                // Only the title is passed on; the position in options is discarded.
                listener.onStateSelected(title);
            }
        });

        utils.showOptionDialog(
                this.context,
                "",
                0,
                options,
                this.context.getResources().getString(R.string.store_locator_select_state_title));
    }

    public void showStoreDialog(String[] options) {
        CommonUtils utils = new CommonUtils();
        utils.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
            @Override
            public void onOptionSelected(String title, int position) {
               listener.onStoreSelected(title);
            }
        });

        utils.showOptionDialog(
                this.context,
                "",
                0,
                options,
                this.context.getResources().getString(R.string.store_locator_select_store_title));
    }

    /**
     * lat and lng travel as unparsed strings straight to the repository, along with the state.
     */
    public void fetchStores(String lat, String lng, String state) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),R.id.fragment_container);
        AtgRepository.getInstance().fetchStoresByAddress(lat, lng, state, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onErrorResponse(endpoint, atgAdapterDto);
        this.responded =  true;
        // Whatever the error dto holds, the listener sees null and the endpoint.
        this.notifyListener(null, endpoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);
        this.responded = true;
        notifyListener(atgAdapterDto, endpoint);
    }
}
