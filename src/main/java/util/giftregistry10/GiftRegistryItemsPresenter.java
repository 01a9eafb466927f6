/*
 * Loads and holds the item categories of a gift registry guest view and feeds them to a
 * GiftCategoryAdapter created in the constructor. Setters pass addresses, celebrated people and
 * event info on to that adapter, while loadGuestView clears the current items, shows a loading
 * dialog and requests the guest view with this presenter as callback. Successful responses mark
 * hasResponded and are forwarded to listener; appendCategoryItems adds later pages and notifies
 * the adapter of the new range. listener must be set before responses or option picks arrive.
 */
package util.giftregistry10;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AddressInfoGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CategoryItemsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CelebratedGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GrListGuestViewParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.adapters.GiftCategoryAdapter;
import util.base2.BaseController;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class GiftRegistryItemsPresenter extends BaseController {

    public interface ItemsResultListener {
        void onResponse(AtgAdapterDto res, ApiClient.Endpoint endpoint);
        void onOptionSelected(String option);
    }

    private EventInfoDto eventInfo;
    /**
     * Set by both response callbacks; notifyListener passes the DTO on only once it is set.
     */
    private boolean hasResponded = false;
    private String[] options = null;
    public ItemsResultListener listener = null;


    private GiftCategoryAdapter adapter = null;
    private List<CategoryItemsInfo> categoryItems = new ArrayList<>();
    private List<CelebratedGiftRegistryDto> celebratedList = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();

    private Context context = null;
    private List<AddressInfoGiftRegistryDto> addresses = new ArrayList<>();
    /**
     * Starts true and changes only through setLoaded.
     */
    private boolean loaded = true;


    /**
     * Called from onSuccessResponse after hasResponded is set, so a set listener receives the
     * response DTO.
     */
    private void notifyListener(AtgAdapterDto res, ApiClient.Endpoint endpoint) {
        if (listener != null && hasResponded) {
            listener.onResponse(res, endpoint);
        } else {
            listener.onResponse(null, endpoint);
        }
    }

    public GiftCategoryAdapter getAdapter() {
        return adapter;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<CategoryItemsInfo> getCategoryItems() {
        return categoryItems;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Clears existing items first and notifies the adapter so old rows go away before new data
     * arrives; the result returns through onSuccessResponse or onErrorResponse.
     */
    public void loadGuestView(GrListGuestViewParams params) {

        if (categoryItems != null && !categoryItems.isEmpty()) {
            categoryItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        String message = context.getString(R.string.progress_text_loading_info);
        ScreenManager.getInstance().showMessageDialog(message, R.id.fragment_container);

        getWebServicesManager().requestGuestView(params, this);
    }

    public GiftRegistryItemsPresenter(@NonNull Context context) {
        super();

        this.context = context;

        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
        // The adapter gets the categoryItems list, which loadGuestView and appendCategoryItems
        // change before notifying it.
        adapter = new GiftCategoryAdapter(context, categoryItems);
    }

    /**
     * Replaces the stored addresses with the given entries and passes the argument list itself to
     * the adapter.
     */
    public void setAddresses(List<AddressInfoGiftRegistryDto> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        adapter.setAddresses(addresses);
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    /**
     * Fills categories only the first time; later calls are ignored while the list has entries.
     */
    public void setCategories(List<Category> categories) {
        if (this.categories.isEmpty()) {
            this.categories.addAll(categories);
        }
    }

    public void setCelebrated(List<CelebratedGiftRegistryDto> celebratedList) {
        this.celebratedList.clear();
        this.celebratedList.addAll(celebratedList);
        adapter.setCelebrations(celebratedList);
    }

    public void setEventInfo(EventInfoDto eventInfo) {
        this.eventInfo = eventInfo;
        adapter.setEventInfo(this.eventInfo);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Null or empty input is ignored. e.g. 10 items plus 5 new ones gives 15, and the adapter is
     * notified of 5 items starting at index 10.
     */
    public void appendCategoryItems(List<CategoryItemsInfo> categories) {
        if (categories != null && !categories.isEmpty()) {
            categoryItems.addAll(categories);
            if (adapter != null) {
                adapter.notifyItemRangeChanged(categoryItems.size() - categories.size(), categories.size());
            }
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto res) {
        super.onErrorResponse(endpoint, res);
        hasResponded = true;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto res) {
        super.onSuccessResponse(endpoint, res);
        hasResponded = true;
        notifyListener(res, endpoint);
    }

    /**
     * Returns without a dialog if setOptions was never called; a pick is forwarded to listener by
     * its action name.
     */
    public void showOptionsDialog() {
        if (options == null) {
            return;
        }

        CommonUtils utils = new CommonUtils();

        utils.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
            @Override
            public void onOptionSelected(String actionName, int position) {
                listener.onOptionSelected( actionName );
            }
        });

        utils.showOptionDialog(AppSession.getInstance().getAppContext(),
                "",
                0,
                options,
                AppSession.getInstance().getAppContext().getResources().getString(R.string.gift_registry_select_option));
    }

}
