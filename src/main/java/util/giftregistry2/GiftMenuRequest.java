/*
 * Loads gift-registry categories and events, opens the gift menu, and reacts to replies by
 * updating a menu dialog or opening the category selection screen. A NotificationCount success
 * updates menuView. Any other success is treated as an EventCategoryDto, put in a Bundle under
 * "EVENTS_CATEGORY", and shown as GiftRegistrySelectCategoryFragment with tag
 * "GiftRegistrySelect1Fragment". Errors from GetNotification only hide the loading indicator; all
 * others go to BaseController.
 */
package util.giftregistry2;

import android.os.Bundle;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventCategoryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.NotificationCountDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftMenuDialogFragment;
import util.base2.BaseController;
import util.giftregistry9.GiftRegistrySelectCategoryFragment;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient.Endpoint;

public class GiftMenuRequest extends BaseController {

    /**
     * Must be set through setMenuView before a NotificationCount reply arrives, because
     * onSuccessResponse dereferences it without a null check.
     */
    private GiftMenuDialogFragment menuView;

    public void fetchCategories(String eventId) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),
                R.id.fragment_container);
        AtgRepository.getInstance().fetchEventCategory(eventId, this);
    }

    public void fetchEventsByType(String type, String eventName) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().fetchRegistryDetails(type, eventName, this);
    }

    public void openGiftMenu(String categoryId) {
        requestGoTo(null, categoryId, "gift_menu");
    }

    /** Opens the event tools screen ("gift_tools"). */
    public void openTools(String screenName) {
        // Delegates to openGiftMenu, so the navigation target is "gift_menu" with screenName
        // passed as the id.
        openGiftMenu(screenName);
    }

    public void setMenuView(GiftMenuDialogFragment view) {
        this.menuView = view;
    }

    @Override
    public void onErrorResponse(Endpoint endpoint, AtgAdapterDto dto) {
        // Skipping super keeps GetNotification failures out of the base error handling, while the
        // loading indicator is still hidden.
        if (endpoint != Endpoint.GetNotification) {
            super.onErrorResponse(endpoint, dto);
        } else {
            ScreenManager.getInstance().hideLoading();
        }
    }

    @Override
    public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        if (endpoint == Endpoint.NotificationCount) {
            NotificationCountDto count = (NotificationCountDto) dto;
            this.menuView.updateNotificationCount(count);
        } else {
            // Every success other than NotificationCount lands here, so each such reply must be an
            // EventCategoryDto or the cast throws.
            EventCategoryDto eventType = (EventCategoryDto) dto;
            GiftRegistrySelectCategoryFragment fragment = new GiftRegistrySelectCategoryFragment();
            Bundle args = new Bundle();
            args.putParcelable("EVENTS_CATEGORY", eventType);
            ScreenManager.getInstance().showFragmentWithTag(
                    fragment, "GiftRegistrySelect1Fragment", true, args);
        }
    }
}
