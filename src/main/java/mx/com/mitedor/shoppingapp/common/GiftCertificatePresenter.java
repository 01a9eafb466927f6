package mx.com.mitedor.shoppingapp.common;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.AtgAdapterClient;
import util.network.ApiClient;

/**
 * Saves whether a gift certificate of a registry is a favourite (ModalSelectFavouriteGiftCertificateActivity). The
 * listener hears only a successful save; on an error the loading dialog closes and the screen stays open.
 */
public class GiftCertificatePresenter implements AtgAdapterClient.ResponseListener {

    /** The screen that edits the certificate. */
    public interface GiftCertificateListener {
        void onSuccess(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }

    public GiftCertificateListener listener;

    public void save(String eventId, boolean isFavourite, String giftId) {
        ScreenManager.getInstance().showMessageDialog(null, 0);
        AtgRepository.getInstance().markGiftFavourite(eventId, isFavourite, giftId, this);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();
        if (listener != null && response != null && response.isSuccessful()) {
            listener.onSuccess(response, endpoint);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();
    }
}
