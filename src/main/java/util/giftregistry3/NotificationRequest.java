/*
 * Loads a user's notifications and marks one as viewed, each behind a loading dialog, and passes
 * results to a listener given at construction. A failed load becomes a user alert instead of going
 * through the base error handling. A failed mark-viewed uses the base handler. On success the
 * endpoint decides which listener method runs; with a null listener the results are dropped.
 */
package util.giftregistry3;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetNotificationDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.NotificationData;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class NotificationRequest extends BaseController {
    private NotificationListener listener;

    public interface NotificationListener {
        void onNotificationsLoaded(List<NotificationData> data);
        void onNotificationViewed();
    }

    public NotificationRequest(NotificationListener listener) {
        this.listener = listener;
    }

    public void fetchNotifications(String profileType, String email) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading),
                R.id.fragment_container
        );
        AtgRepository.getInstance().fetchNotifications(profileType, email, this);
    }

    public void markNotificationViewed(String profileType, String email, String notificationId) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading),
                R.id.fragment_container
        );
        AtgRepository.getInstance().markNotificationViewed(profileType, email, notificationId, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto adapterDto) {
        // Every endpoint except GetNotification falls back to the base handler; for
        // GetNotification the loading dialog is hidden here and the remote-config alert shows the
        // no-notifications message.
        if (endPoint != ApiClient.Endpoint.GetNotification) {
            super.onErrorResponse(endPoint, adapterDto);
        } else {
            ScreenManager.getInstance().hideLoading();
            AppSession.getInstance().getRemoteConfig().showAlert(
                    true,
                    "",
                    CommonUtils.getStringSafe(R.string.no_notificaciones)
            );
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto adapterDto) {
        super.onSuccessResponse(endPoint, adapterDto);

        // A null body is ignored after the base handling has run, so neither listener method
        // fires.
        if (adapterDto == null) return;

        // Endpoints other than the two cases below pass through the switch with no listener call.
        switch (endPoint) {
            case GetNotification:
                if (listener != null) {
                    // The body is cast to GetNotificationDto, so this endpoint must return that
                    // type; the list is handed on as returned.
                    listener.onNotificationsLoaded(((GetNotificationDto) adapterDto).getNotifications());
                }
                break;
            case ViewNotification:
                if (listener != null) {
                    listener.onNotificationViewed();
                }
                break;
        }
    }
}
