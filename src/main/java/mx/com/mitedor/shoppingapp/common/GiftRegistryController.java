package mx.com.mitedor.shoppingapp.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.DeliveryAddressInfo;
import mx.com.mitedor.shoppingapp.R;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.AtgAdapterClient;
import util.network.ApiClient;

/**
 * Edits one gift of a registry (ModalSelectFavouriteGiftActivity): picks the delivery mode (physical or electronic)
 * and the delivery address from lists, and submits favourite flag, mode, address and quantity. Every answer of the
 * backend, success or error, is handed to {@link GiftRegistryListener#onResponse}.
 */
public class GiftRegistryController implements AtgAdapterClient.ResponseListener {

    /** The screen that edits the gift. */
    public interface GiftRegistryListener {
        void onResponse(AtgAdapterDto response, ApiClient.Endpoint type);

        void onModeSelected(String mode);

        void onAddressSelected(String address);
    }

    private GiftRegistryListener listener;

    public void setListener(GiftRegistryListener listener) {
        this.listener = listener;
    }

    private Context context() {
        return listener instanceof Activity ? (Activity) listener : AppSession.getInstance().getRemoteConfig();
    }

    /** Lets the user choose between the physical and the electronic delivery mode. */
    public void showModePicker() {
        Context context = context();
        final String[] modes = {
                context.getString(R.string.gift_registry_mode_phisic),
                context.getString(R.string.gift_registry_mode_electronic)
        };
        new AlertDialog.Builder(context)
                .setItems(modes, (dialog, which) -> {
                    if (listener != null) {
                        listener.onModeSelected(modes[which]);
                    }
                })
                .show();
    }

    /** Lets the user choose one of the registry's delivery addresses (by its owner's name). */
    public void showDeliveryAddressPicker(List<DeliveryAddressInfo> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        final String[] names = new String[addresses.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = addresses.get(i).getDeliveryOwnerName();
        }
        new AlertDialog.Builder(context())
                .setItems(names, (dialog, which) -> {
                    if (listener != null) {
                        listener.onAddressSelected(names[which]);
                    }
                })
                .show();
    }

    /** Saves the gift's settings; mode is "physical" or "electronic", favourite "true"/"false". */
    public void submitRegistryData(String eventId, String giftId, String favourite, String addressId, String mode,
            String quantity) {
        ScreenManager.getInstance().showMessageDialog(null, 0);
        AtgRepository.getInstance().updateGiftDetail(eventId, giftId, favourite, addressId, mode, quantity, this);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();
        if (listener != null) {
            listener.onResponse(response, endpoint);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        onSuccessResponse(endpoint, response);
    }
}
