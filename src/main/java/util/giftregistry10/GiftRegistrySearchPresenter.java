/*
 * Supports the gift registry search form: it loads event categories, sends exact or advanced
 * searches and offers a pick list of options. fetchEvents shows a loading dialog and asks
 * AtgRepository for categories with this presenter as callback. The options list is filled once by
 * initOptions from two comma separated strings and shown by showOptionsDialog, which forwards the
 * chosen action name to listener. Successful responses are forwarded to listener; search errors go
 * to the base class and, in debug mode, a no-events error is tracked.
 */
package util.giftregistry10;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseController;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ChannelChecker;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.tracking4.CheckoutPage;
import util.tracking4.ErrorMessage;

public class GiftRegistrySearchPresenter extends BaseController {

    public interface SearchResultListener {
        void onResponse(AtgAdapterDto res, ApiClient.Endpoint endpoint);
        void onOptionSelected(String option);
    }

    /**
     * Set by both response callbacks before the listener is notified.
     */
    private boolean hasResponded = false;
    private List<String> options = null;
    public SearchResultListener listener = null;

    // Splits the value into its single characters
    private List<String> splitCharacters(String value) {

        List<String> characters = new ArrayList<>();

        // Splits on commas and drops empty pieces; e.g. "a,,b" gives [a, b]. value must be
        // non-null.
        String[] items = value.split(",");
        for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
                characters.add(item);
            }
        }

        return characters;
    }

    private void notifyListener(AtgAdapterDto res, ApiClient.Endpoint endpoint) {
        if (listener != null && hasResponded) {
            listener.onResponse(res, endpoint);
        } else {
            listener.onResponse(null, endpoint);
        }
    }

    /**
     * options starts empty so initOptions can fill it once.
     */
    public GiftRegistrySearchPresenter() {
        super();
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
        options = new ArrayList<>();
    }

    public void fetchEvents() {
        String message = AppSession.getInstance().getAppContext().getString(R.string.loading);
        ScreenManager.getInstance().showMessageDialog(message, R.id.fragment_container);
        AtgRepository.getInstance().fetchEventCategory("", this);
    }

    public List<String> getOptions() {
        return options;
    }

    public void searchExact(EventSearchParams params) {
        getWebServicesManager().requestExactSearch(params, this);
    }

    public void searchAdvanced(EventSearchParams params) {
        getWebServicesManager().requestAdvancedSearch(params, this);
    }

    public void showOptionsDialog() {

        CommonUtils utils = new CommonUtils();

        utils.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
            @Override
            public void onOptionSelected(String actionName, int position) {
                listener.onOptionSelected( actionName );
            }
        });
        // The list is copied into an array because the dialog takes a String array.
        String strOptions[] = options.toArray(new String[options.size()]);

        utils.showOptionDialog(AppSession.getInstance().getAppContext(),
                "",
                0,
                strOptions,
                AppSession.getInstance().getAppContext().getResources().getString(R.string.gift_registry_select));
    }

    /**
     * Only fills an empty list, left items first; e.g. "A,B" and "C" give [A, B, C], and later
     * calls change nothing.
     */
    public void initOptions(String left, String right) {
        if (options.isEmpty()) {
            List<String> characters = splitCharacters(left);
            options.addAll(characters);

            characters = splitCharacters(right);
            options.addAll(characters);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto res) {

        // Set for every endpoint, while only the two search endpoints reach the base handler.
        hasResponded = true;
        if (endpoint == ApiClient.Endpoint.GetEventsBySearchableExact
                || endpoint == ApiClient.Endpoint.GetEventsBySearchableAdvance) {
            super.onErrorResponse(endpoint, res);

            // res must carry a status; tracking needs this exact description text and debug
            // enabled.
            if (res.getStatus().getDetailedErrorDescription().equals("No se encontraron eventos") && AnalyticsManager.isDebugEnabled) {
                // OPC channel with tracking disabled reports under the OPC page, any other case
                // under MyBag, both with the logged customer id.
                if (ChannelChecker.isOpcChannel() && !AnalyticsManager.isTrackingEnabled) {
                    AnalyticsManager.getInstance().trackError(CheckoutPage.OPC.toString(),
                            ErrorMessage.GiftTableWrongData.toString(), AppSession.getInstance().getLoggedCustomerId());
                } else {
                    AnalyticsManager.getInstance().trackError(CheckoutPage.MyBag.toString(),
                            ErrorMessage.GiftTableWrongData.toString(), AppSession.getInstance().getLoggedCustomerId());
                }
            }
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto res) {
        // Base handling runs before the listener sees the response.
        super.onSuccessResponse(endpoint, res);
        hasResponded = true;
        notifyListener(res, endpoint);
    }
}
