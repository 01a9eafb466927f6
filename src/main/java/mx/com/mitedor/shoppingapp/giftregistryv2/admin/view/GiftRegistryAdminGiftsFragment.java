/*
 * Shows one tab of a gift registry admin screen, chosen by the "TYPE_GIFTS" argument: the
 * registry's own gifts, which can be selected and edited, the gifts received, or personal
 * purchases. loadItems calls a presenter method picked by the tab type, and results come back
 * through the GiftRegistryView callbacks. Those callbacks flatten category-grouped items into
 * header strings followed by ItemInfo rows, then create or refresh the adapter for that tab. A
 * GiftsListener, normally the parent admin fragment, receives loading, count, address and
 * selection updates. Filter results rewrite the shared pageParams and reload. onCreate must run
 * before onCreateView, because the presenter is built from the event that onCreate reads.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CategoryItemsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.DeliveryAddressInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventPageParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.FilteringType;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalSelectFavouriteGiftActivity;
import mx.com.mitedor.shoppingapp.common.ModalSelectFavouriteGiftCertificateActivity;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.adapters.GiftRegistryAdminAdapter;
import util.adapters.GiftRegistryProductAdapter;
import util.adapters.GiftRegistryReceivedAdapter;
import util.giftfilter.AbstractFilterResultFragment;
import util.giftfilter.FilterConstants;
import util.giftfilter.GiftFilterState;
import util.giftregistry2.GiftRegistryPresenter;
import util.listing.EventStatus;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class GiftRegistryAdminGiftsFragment extends AbstractFilterResultFragment implements GiftRegistryPresenter.GiftRegistryView, TabFragmentHost.TabFragmentListener {
    /**
     * Taken from the "NUMBER_OR_ITEMS" argument. onViewCreated loads items only when this is
     * positive; otherwise it calls onGiftsViewReady instead.
     */
    private int itemCount = 0;
    /**
     * Maps category name to its items. Insertion order is kept, so rows appear in the order the
     * presenter delivered the categories. The map stays null until the first data callback, and
     * onViewCreated uses that to decide whether to load.
     */
    private LinkedHashMap<String, List<ItemInfo>> categoryItems;
    private GiftRegistryPresenter presenter;
    private GiftsListener listener;
    private EventInfoDto eventInfo;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Each adapter is created on the first result for its tab: selectableAdapter for the registry
     * tab, personalAdapter for received gifts and receivedAdapter for personal purchases. Later
     * results replace their rows in place.
     */
    private GiftRegistryProductAdapter selectableAdapter;
    private GiftRegistryReceivedAdapter personalAdapter;
    private GiftRegistryAdminAdapter receivedAdapter;
    /**
     * Read once in onCreateView. Only "GIFTS_REGISTER", "PERSONAL_PURCHASE" and "GIFTS_RECIVED"
     * make loadItems request anything.
     */
    private String tabType;
    /**
     * Built in onCreate as page "1" with showAll set, then changed by applyFilters and handed to
     * the presenter. It must exist before any filter result arrives.
     */
    private EventPageParams pageParams = null;
    /**
     * Replaced by each showRegistryItems call. It feeds the address picker, the name-to-id lookup
     * in changeDeliveryAddress and the gift modal bundle. It starts empty, so the picker offers no
     * options before the first load.
     */
    private List<DeliveryAddressInfo> deliveryAddresses = new ArrayList<>();
    /**
     * Holds the first non-empty category list from showCategories; the filter screen is opened
     * with it.
     */
    private List<Category> categories;
    /**
     * Kept across view re-creation so onCreateView returns the same inflated view and the tab host
     * can reuse it through onSaveTabFragmentInstance.
     */
    private View rootView;

    /**
     * Receives this tab's state changes. onCreate installs the parent fragment as the listener
     * when it is a GiftRegistryAdminFragment; otherwise setListener must be called before the
     * callbacks that use it without a null check.
     */
    public interface GiftsListener {
        void setAddresses(List<DeliveryAddressInfo> addresses);

        void updateSelectionState(boolean selecting, boolean allSelected);

        void updateItemCount(int itemCount);

        void setLoading(boolean isLoading);
    }

    /**
     * Accept handler of the delete dialog: asks the presenter to remove exactly the items that
     * were checked when the dialog opened, then closes the dialog.
     */
    private void confirmDeleteItems(List<ItemInfo> giftIds, DialogInterface dialog, int which) {
        presenter.removeItems(eventInfo.getEventId(), giftIds);
        dialog.dismiss();
    }

    /**
     * The clicked row view carries its ItemInfo as its tag. The item detail screen is pushed with
     * PERSONAL_PURCHASE false, which marks it as a received gift.
     */
    private void openSelectProduct(View view, int position) {
        ItemInfo item = (ItemInfo) view.getTag();
        Bundle arguments = new Bundle();
        arguments.putParcelable("selectProduct", item);
        arguments.putString("EVENT_ID", eventInfo.getEventId());
        arguments.putBoolean("PERSONAL_PURCHASE", false);
        Fragment giftItemReceivedFragment = new GiftItemReceivedFragment();
        giftItemReceivedFragment.setArguments(arguments);
        ScreenManager.getInstance().pushFragment(giftItemReceivedFragment, GiftItemReceivedFragment.class.getSimpleName(), true, null);
    }

    /**
     * The tag here holds the item's SKU string. Only the target "search" is passed; every other
     * argument is empty.
     */
    private void goToSearch(View v) {
        String sku = (String) v.getTag();
        presenter.requestGoTo(sku, "search", "", "", "", "", "", "");
    }

    private void openPersonalPurchase(View view, int position) {
        ItemInfo item = (ItemInfo) view.getTag();
        Bundle arguments = new Bundle();
        arguments.putParcelable("selectProduct", item);
        arguments.putString("EVENT_ID", eventInfo.getEventId());
        arguments.putBoolean("PERSONAL_PURCHASE", true);
        Fragment giftItemReceivedFragment = new GiftItemReceivedFragment();
        giftItemReceivedFragment.setArguments(arguments);
        ScreenManager.getInstance().pushFragment(giftItemReceivedFragment, GiftItemReceivedFragment.class.getSimpleName(), true, null);
    }

    /**
     * Finds the address id by comparing owner names and takes the first match. If no name matches,
     * the id stays empty and the request is still sent for all checked items.
     */
    private void changeDeliveryAddress(String address, DialogInterface dialog, int which) {
        String addressId = "";
        for (DeliveryAddressInfo deliveryAddress : deliveryAddresses)
            if (deliveryAddress.getDeliveryOwnerName().equals(address))
            {
                addressId = deliveryAddress.getDeliveryAddressId();
                break;
            }

        presenter.addItemsToRegistry(eventInfo.getEventId(), addressId, selectableAdapter.getCheckedItems());
    }

    /**
     * Asks for confirmation first. Only Accept triggers the change; Cancel has no listener, so the
     * dialog just closes.
     */
    private void confirmDeliveryAddressChange(String address, int position) {
        String message = "¿Estás seguro de cambiar la dirección de entrega de este artículo? Esta acción no afectará a los certificados de regalos.";
        DialogUtils.showSimpleAlertWithButtons(getContext(), null, message, "Aceptar",
                (dialog, which) -> changeDeliveryAddress(address, dialog, which),
                "Cancelar",
                null);
    }

    /**
     * mode is the label the user chose from AppConstants.GiftRegistryMode, applied to every item
     * currently checked.
     */
    private void changeGiftMode(String mode, DialogInterface dialog, int which) {
        presenter.updateDeliveryMode(mode, selectableAdapter.getCheckedItems());
    }

    private void confirmGiftModeChange(String mode, int position) {
        String message = "¿Estás seguro de cambiar el modo de regalo de este artículo? Esta acción no afectará a los certificados de regalo.";
        DialogUtils.showSimpleAlertWithButtons(getContext(), null, message, "Aceptar",
                (dialog, which) -> changeGiftMode(mode, dialog, which),
                "Cancelar",
                null);
    }

    /**
     * Crea una nueva instancia de este fragment
     */
    public static GiftRegistryAdminGiftsFragment newInstance(String typeGifts, EventInfoDto eventId) {
        // Packs the tab type and the event into the arguments. onCreateView reads "TYPE_GIFTS"
        // from them.
        Bundle bundle = new Bundle();
        bundle.putString("TYPE_GIFTS", typeGifts);
        bundle.putParcelable("EVENT_ID", eventId);
        GiftRegistryAdminGiftsFragment fragment = new GiftRegistryAdminGiftsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rebuilds the map on every call and drops categories with empty names. A repeated name keeps
     * its first position, but its items are replaced by the later entry. With giftRegistry true,
     * item counts are summed over all entries, including unnamed ones: categories with 3, null and
     * 2 items report 5 to the listener.
     */
    private void storeCategoryItems(List<CategoryItemsInfo> categoryGifts, boolean giftRegistry) {
        categoryItems = new LinkedHashMap<>();
        for (CategoryItemsInfo category : categoryGifts)
            if (!TextUtils.isEmpty(category.getCategoryName()))
                categoryItems.put(category.getCategoryName(), category.getItemInfo());

        if (giftRegistry) {
            int itemCount = 0;
            for (CategoryItemsInfo info : categoryGifts) {
                itemCount += info.getItemInfo() != null ? info.getItemInfo().size() : 0;
            }

            if (listener != null) {
                listener.updateItemCount(itemCount);
            }
        }
    }

    /**
     * Turns filter choices into FilteringType entries: "generalCategory" becomes "category",
     * "messageCategory" becomes "message", and other types are ignored. Delivery mode and bonus
     * are added when non-null. For example, one general category plus deliveryMode "physical"
     * gives two entries. An empty result stores null so the request carries no filter. vigency
     * becomes the price order.
     */
    private void applyFilters(String eventId, List<Category> filterList, String vigency, String deliveryMode, String producName, String bonusApplicable) {
        List<FilteringType> filteringTypes = new ArrayList<>();
        if (filterList != null && !filterList.isEmpty()) {
            for (Category filter : filterList) {
                switch (filter.getTypeCategory()) {
                    case "generalCategory": {
                        filteringTypes.add(new FilteringType("category", filter.getId()));
                        break;
                    }
                    case "messageCategory": {
                        filteringTypes.add(new FilteringType("message", filter.getId()));
                        break;
                    }
                }
            }
        }

        if (deliveryMode != null)
            filteringTypes.add(new FilteringType("deliveryMode", deliveryMode));

        if (bonusApplicable != null)
            filteringTypes.add(new FilteringType("bonusApplicable", bonusApplicable));

        if (filteringTypes.isEmpty())
            pageParams.setFilteringParameters(null);
        else
            pageParams.setFilteringParameters(filteringTypes);

        pageParams.setEventId(eventId);
        pageParams.setPriceOrder(vigency);
    }

    /**
     * Sets up a vertical list with a divider between rows; the adapters are attached later by the
     * data callbacks.
     */
    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerProducts);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }


    ///PUBLIC METHODS

    /**
     * Método para marcar o desmarcar todos los elementos
     */
    public void setAllSelected(boolean select) {
        // Does nothing until the registry adapter exists. The listener gets two flags: whether
        // anything is checked, and whether the checked count equals the checked certificate count,
        // which is the same rule onCheckedCountChanged applies.
        if (selectableAdapter != null) {
            selectableAdapter.setAllChecked(select);
            listener.updateSelectionState(selectableAdapter.getCheckedItems().size() > 0,
                    selectableAdapter.getCheckedItems().size() == selectableAdapter.getCheckedCertificateItems().size());
        }
    }

    /**
     * Método para eliminar todos los elementos seleccionados
     */
    public void confirmDeleteSelected() {
        // Shows no dialog when the registry adapter is missing or nothing is checked. The message
        // is a plural resource chosen by the number of selected items, and the list captured here
        // is what Accept removes.
        List<ItemInfo> selectedItems = selectableAdapter != null ? selectableAdapter.getCheckedItems() : null;
        if (selectedItems != null && selectedItems.size() > 0) {
            String messageDelete = getContext().getResources().
                    getQuantityString(R.plurals.delete_items_gifts_message,
                            selectedItems.size());
            AppSession.getInstance().getRemoteConfig().showAlert(false, "",
                    messageDelete
                    , CommonUtils.getStringSafe(R.string.aceptar),
                    (dialog, which) -> confirmDeleteItems(selectedItems, dialog, which),
                    CommonUtils.getStringSafe(R.string.button_cancel),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
        }
    }

    /**
     * Each tab calls a different presenter method: the registry tab with the event id, the other
     * two with the shared pageParams. Any other tab type loads nothing.
     */
    public void loadItems() {
        switch (tabType) {
            case "GIFTS_REGISTER":
                presenter.updateRegistryStatus(eventInfo.getEventId(), true);
                break;

            case "PERSONAL_PURCHASE":
                presenter.saveGiftRegistry(pageParams);
                break;

            case "GIFTS_RECIVED":
                presenter.loadGiftRegistry(pageParams);
                break;
        }
    }

    @Override
    public void showRegistryItems(List<CategoryItemsInfo> registryItems, List<DeliveryAddressInfo> adresses) {
        listener.setLoading(false);
        storeCategoryItems(registryItems, true);
        List<Object> rawItems = new ArrayList<>();
        for (Map.Entry<String, List<ItemInfo>> categoryEntry : categoryItems.entrySet()) {
            if (!TextUtils.isEmpty(categoryEntry.getKey())) {
                rawItems.add(categoryEntry.getKey());
                if (categoryEntry.getValue() != null) {
                    for (ItemInfo item : categoryEntry.getValue()) {
                        item.setCategoryName(categoryEntry.getKey());
                    }
                    rawItems.addAll(categoryEntry.getValue());
                }
            }
        }
        rawItems.add(null);

        deliveryAddresses = adresses;
        listener.setAddresses(adresses);
        // The first result creates the adapter with the product, check-count and search callbacks,
        // the event status and the addresses. Later results only swap the rows and addresses.
        if (selectableAdapter == null) {
            selectableAdapter = new GiftRegistryProductAdapter(rawItems, new GiftRegistryProductAdapter.ProductActionListener() {
                @Override
                public void onCheckedCountChanged(int checkedItemCount, int checkedCertificateCount) {
                    if (listener != null)
                        listener.updateSelectionState(checkedItemCount > 0, checkedItemCount == checkedCertificateCount);
                }

                @Override
                public void onProductAction(ItemInfo item, int position) {
                    // Gift certificates open the certificate modal with only favourite flag, event
                    // and gift ids. Other items open the normal modal with address, mode, quantity
                    // and the address list. Each modal uses its own Destination ordinal as the
                    // request code, which onActivityResult matches.
                    if (!TextUtils.isEmpty(item.getCategoryName()) && item.getCategoryName().equals("Gift Certificate")) {
                        new ModalSelectFavouriteGiftCertificateActivity();
                        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(),
                                ModalSelectFavouriteGiftCertificateActivity.class);

                        intent.putExtra("isFavourite", item.isIsfavourite());
                        intent.putExtra("eventId", eventInfo.getEventId());
                        intent.putExtra("giftId", item.getGiftitemid());

                        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent,
                                ScreenManager.Destination.MODALCERTIFICATE.ordinal());
                    } else {
                        new ModalSelectFavouriteGiftActivity();

                        Bundle bundle = new Bundle();
                        bundle.putString("address", item.getAddressName());
                        // The cast holds only when deliveryAddresses is an ArrayList; it is
                        // whatever list the presenter last supplied.
                        bundle.putParcelableArrayList("addressList", (ArrayList<? extends Parcelable>) deliveryAddresses);
                        // A delivery type of "physical" shows as the physical label; any other
                        // value shows as electronic.
                        bundle.putString("mode", item.getDeliverytype().equals("physical") ? "Físico" : "Electrónico");
                        bundle.putString("quantity", item.getQuantity() + "");
                        bundle.putString("idGift", item.getGiftitemid());
                        bundle.putBoolean("isFavourite", item.isIsfavourite());
                        bundle.putString("eventId", eventInfo.getEventId());

                        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(),
                                ModalSelectFavouriteGiftActivity.class);

                        intent.putExtras(bundle);
                        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent,
                                ScreenManager.Destination.MODALNORMAL.ordinal());
                    }
                    // The slide-up animation is applied after either modal starts.
                    AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                }
            }, deliveryAddresses, true, EventStatus.fromLabel(eventInfo.getEventStatus()), v -> goToSearch(v));
            recyclerView.setAdapter(selectableAdapter);
        } else {
            selectableAdapter.setItems(rawItems);
            selectableAdapter.setAddresses(adresses);
        }
    }

    @Override
    public void onItemsRemoved() {
        if (ScreenManager.getInstance().getCurrentFragment() instanceof GiftRegistryAdminFragment) {
            listener.updateSelectionState(false, true);
            listener.setLoading(false);
            ((GiftRegistryAdminFragment) ScreenManager.getInstance().getCurrentFragment()).reloadGifts();
        }
    }

    /**
     * Replaces any listener set from the parent in onCreate.
     */
    public void setListener(GiftsListener listener) {
        this.listener = listener;
    }

    /**
     * Options are the owner names in list order. The chosen name goes through
     * confirmDeliveryAddressChange and is mapped back to an id by name. The title reuses the same
     * string resource as the mode picker.
     */
    public void showDeliveryAddressPicker() {
        CommonUtils utils = new CommonUtils();
        utils.setOptionListener((address, option) -> confirmDeliveryAddressChange(address, option));

        String[] items = new String[deliveryAddresses.size()];
        for (int i = 0; i < deliveryAddresses.size(); i++)
            items[i] = deliveryAddresses.get(i).getDeliveryOwnerName();

        utils.showOptionDialog(AppSession.getInstance().getAppContext(), "", 0,
                items, AppSession.getInstance().getAppContext().getResources().getString(R.string.gift_registry_mode));
    }

    /**
     * Options come from AppConstants.GiftRegistryMode labels; the chosen label flows through
     * confirmGiftModeChange to changeGiftMode.
     */
    public void showGiftModePicker() {
        CommonUtils utils = new CommonUtils();
        utils.setOptionListener((mode, option) -> confirmGiftModeChange(mode, option));

        String[] items = AppConstants.GiftRegistryMode.getLabels();
        utils.showOptionDialog(AppSession.getInstance().getAppContext(), "", 0,
                items, AppSession.getInstance().getAppContext().getResources().getString(R.string.gift_registry_mode));
    }

    /**
     * Opens the filter screen from the base class with the stored categories, which stay null if
     * showCategories never ran.
     */
    public void reloadCategories() {
        setFilterCategories(categories);
    }

    /** Opens the filters of the received or personal-purchase tab with the categories of its gifts. */
    public void showFilters() {
        reloadCategories();
    }

    private void setFilterCategories(List<Category> categories) {
        openGiftFilters(categories);
    }

    /**
     * Forwards the flag to the base class's own-purchase setting.
     */
    public void setPersonalPurchase(boolean personalPurchase) {
        setOwnPurchased(personalPurchase);
    }

    /**
     * These public entry points, for use by the parent screen, forward unchanged to the pickers,
     * deletion and selection methods above.
     */
    public void showDeliveryModeOptions() {
        showGiftModePicker();
    }

    public void showDeliveryAddressOptions() {
        showDeliveryAddressPicker();
    }

    public void deleteSelectedItems() {
        confirmDeleteSelected();
    }

    public void selectAll(boolean select) {
        setAllSelected(select);
    }

    /** The admin screen came back to the front: the registered gifts are read again. */
    public void onParentResumed() {
        loadItems();
    }

    @Override
    public void showReceivedGifts(List<CategoryItemsInfo> receivedGifts) {
        // Unlike the registry list, items are not stamped with a category and no trailing null row
        // is added. Tapping a row opens the received-gift detail.
        storeCategoryItems(receivedGifts, false);
        List<Object> rawItems = new ArrayList<>();
        for (Map.Entry<String, List<ItemInfo>> categoryEntry : categoryItems.entrySet()) {
            rawItems.add(categoryEntry.getKey());
            if (categoryEntry.getValue() != null) {
                rawItems.addAll(categoryEntry.getValue());
            }
        }
        if (personalAdapter == null) {
            personalAdapter = new GiftRegistryReceivedAdapter(rawItems, (view, position) -> openSelectProduct(view, position));
            recyclerView.setAdapter(personalAdapter);
        } else {
            personalAdapter.replaceItems(rawItems);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == ScreenManager.Destination.MODALNORMAL.ordinal() ||
                requestCode == ScreenManager.Destination.MODALCERTIFICATE.ordinal())) {
            presenter.updateRegistryStatus(eventInfo.getEventId(), true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event comes from the session, not from the "EVENT_ID" argument. getArguments() must
        // be non-null, which newInstance ensures.
        eventInfo = AppSession.getCurrentEvent();

        // Checking with get() first leaves itemCount at 0 when the key is absent.
        if (getArguments().get("NUMBER_OR_ITEMS") != null)
            itemCount = getArguments().getInt("NUMBER_OR_ITEMS", 0);

        pageParams = new EventPageParams();
        pageParams.setCurrentPage("1");
        pageParams.setEventId(eventInfo.getEventId());
        pageParams.setShowAll(true);
        if (getParentFragment() instanceof GiftRegistryAdminFragment)
            this.listener = (GiftsListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, tab type and presenter are set up only once. When the host re-creates the
        // view, the existing root and its adapters are returned unchanged.
        if (rootView == null) {
            tabType = getArguments().getString("TYPE_GIFTS", "");
            rootView = inflater.inflate(R.layout.fragment_admin_home_gifts, container, false);
            presenter = new GiftRegistryPresenter(this, eventInfo.getEventId());
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // There are three cases. With no data yet and a positive count, items are loaded. With a
        // count of zero or less, onGiftsViewReady runs instead. With data already present and a
        // positive count, nothing happens, since the adapters still hold their rows.
        if (categoryItems == null && itemCount > 0)
            loadItems();
        else if (itemCount <= 0)
            onGiftsViewReady(view, EventStatus.fromLabel(eventInfo.getEventStatus()));
    }

    @Override
    public void showCategories(List<Category> categories) {
        // The first non-empty list wins, and later lists are ignored. A null or empty stored list
        // lets the next call replace it.
        if (this.categories == null || this.categories.isEmpty()) {
            this.categories = categories;
        }
    }

    /**
     * Hook for an empty tab; it does nothing here.
     */
    public void onGiftsViewReady(View view, EventStatus eventStatus) {
    }

    @Override
    public void showPersonalPurchases(List<CategoryItemsInfo> personalPurchases) {
        // A category with a null or empty list still adds its header row. Rows open the
        // personal-purchase detail with PERSONAL_PURCHASE true.
        storeCategoryItems(personalPurchases, false);
        List<Object> rawItems = new ArrayList<>();
        for (Map.Entry<String, List<ItemInfo>> categoryEntry : categoryItems.entrySet()) {
            rawItems.add(categoryEntry.getKey());
            if (categoryEntry.getValue() != null && categoryEntry.getValue().size() > 0) {
                rawItems.addAll(categoryEntry.getValue());
            }
        }
        if (receivedAdapter == null) {
            receivedAdapter = new GiftRegistryAdminAdapter(rawItems, (view, position) -> openPersonalPurchase(view, position));
            recyclerView.setAdapter(receivedAdapter);
        } else {
            receivedAdapter.replaceItems(rawItems);
        }
    }

    @Override
    public void showPage(int numberOfPages) {
        if (listener != null)
            listener.updateItemCount(numberOfPages);
    }

    @Override
    protected void onFilterResult(int requestCode, GiftFilterState state) {
        if (state != null) {
            String vigency = state.getSelectedOption() != null ? state.getSelectedOption().getValue() : null;
            applyFilters(eventInfo.getEventId(), state.getPendingCategories(), vigency, state.getSelectedKey(), state.getKeyword(), state.getLabel());
            loadItems();
        }
    }

    @Override
    protected FilterConstants.RegistryListType getFilterType() {
        switch (tabType) {
            case "PERSONAL_PURCHASE":
            case "GIFTS_RECIVED":
                return FilterConstants.RegistryListType.ADMIN_GIFTS_RECIVED;

        }
        return null;
    }

    /**
     * The tab host's present, dismiss and restore events need no handling in this fragment.
     */
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {

    }
}
