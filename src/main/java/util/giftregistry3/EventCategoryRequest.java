/*
 * Fetches an event category by event id and hands the result to a callback supplied at
 * construction. The fetch shows a loading dialog first. The base controller's response handling
 * runs before the callback. Errors are left entirely to the base class, so the callback hears only
 * of successes.
 */
package util.giftregistry3;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventCategoryDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class EventCategoryRequest extends BaseController {
    private EventCategoryCallback callback;

    public interface EventCategoryCallback {
        void onEventCategory(EventCategoryDto eventCategoryDto);
    }

    public EventCategoryRequest(EventCategoryCallback callback) {
        this.callback = callback;
    }

    /**
     * The loading dialog goes into the fragment container before the request, so it is up while
     * the call is pending; this object receives the response.
     */
    public void fetchWithLoading(String eventId) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),
                R.id.fragment_container
        );
        AtgRepository.getInstance().fetchEventCategory(eventId, this);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto adapterDto) {
        super.onSuccessResponse(endPoint, adapterDto);
        // A null body is dropped and the callback is not called; otherwise the body is cast to
        // EventCategoryDto, so this endpoint must return that type.
        if (adapterDto != null) {
            callback.onEventCategory((EventCategoryDto) adapterDto);
        }
    }
}
