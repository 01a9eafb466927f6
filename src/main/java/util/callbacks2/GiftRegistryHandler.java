/*
 * Loads gift registry data behind a loading dialog and lets the user pick an option from a dialog.
 * Each reply, success or error, goes through notifyListener to the public listener field if one is
 * set, with a null dto on errors. The caller must assign listener before the reply arrives.
 * Creating the handler also resets the shared AppSession environment.
 */
package util.callbacks2;

import android.view.View;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class GiftRegistryHandler  extends BaseController{
    public interface GiftOptionListener {
        void onResponse(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint endpoint);
        void onOptionSelected(String title, View view);
    }

    /**
     * Set to true before each notifyListener call and never reset, so a success forwards its dto.
     */
    private boolean responded = false;
    public GiftRegistryHandler.GiftOptionListener listener;
    public GiftRegistryHandler() {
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

    public void loadData() {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),R.id.fragment_container);
        AtgRepository.getInstance().fetchGiftRegistry(this);
    }

    /**
     * The listener is read only when an option is picked, so it must be assigned by then. The
     * picked title is stored on target as its celebrate name before the listener hears of it; the
     * option's position is not used.
     */
    public void showOptionDialog(DeliveryAddress target, String[] options, View view) {
        CommonUtils utils = new CommonUtils();
        utils.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
            @Override
            public void onOptionSelected(String title, int position) {
                target.setCelebrateName(title);
                listener.onOptionSelected(title, view);
            }
        });

        utils.showOptionDialog(
                AppSession.getInstance().getAppContext(),
                "",
                0,
                options,
                AppSession.getInstance().getAppContext().getResources().getString(R.string.gift_registry_select_option));
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onErrorResponse(endpoint, atgAdapterDto);
        // The error dto is not forwarded; the listener receives null along with the endpoint.
        this.responded =  true;
        this.notifyListener(null, endpoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);
        this.responded = true;
        notifyListener(atgAdapterDto, endpoint);
    }
}
