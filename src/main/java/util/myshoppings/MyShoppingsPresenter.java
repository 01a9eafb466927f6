/*
 * Backs a paged list of the user's purchases with server-side filters, and opens the tracking,
 * detail, PDP and cancellation screens for individual purchases. Loading runs as a chain of
 * asynchronous calls: loadOrdersIfLoggedIn or loadNextPage leads to requestOrders, then
 * onOrdersLoaded, then loadCancelInfo, then onCancelInfoLoaded, then checkInventory, and finally
 * applyInventory, which hands the list to the view. onOrdersLoaded also triggers
 * loadFiltersIfNeeded, which builds the filter groups once. Filter changes from the view arrive
 * through the shared ShoppingsFilterListener. That listener edits the selection flags in
 * filterGroups, and applyFilterSelection turns those flags into the shared ordersParams before
 * reloading from page 0.
 */
package util.myshoppings;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.availableInventoryService.AvailableInventoryOnlineDTO;
import com.mitedor.apigeeshoppings.dto.getFilters.GetFiltersDto;
import com.mitedor.apigeeshoppings.dto.getOrders.Items;
import com.mitedor.apigeeshoppings.dto.getOrders.Orders;
import com.mitedor.apigeeshoppings.dto.getOrders.OrdersDto;
import com.mitedor.apigeeshoppings.dto.trackItem.TrackItemDto;
import com.mitedor.apigeeshoppings.params.orders.OrdersParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.cancelattions.CanCancelMap;
import mx.com.mitedor.atgadapterclient.dto.shipments.cancelattions.CancelRefundInfoDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.OrderDetailDto;
import mx.com.mitedor.atgadapterclient.params.shipments.CanCancelItemsParams;
import mx.com.mitedor.atgadapterclient.params.shipments.ItemsList;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.apigee.ApiCallback;
import util.apigee.ApiRequest;
import util.cancel3.CancelOrderStep3Fragment;
import util.cancelitems.CancelItem;
import util.cancelorder.CancelOrderStep1Fragment;
import util.config.FirebaseManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.order2.CommerceItem;
import util.order2.OrderTracking;
import util.order3.CartItem;
import util.order3.OrderMapper;
import util.order3.ProductDetails;
import util.order3.PurchaseOrder;
import util.shoppingdetail.ShoppingDetailFragment;
import util.shoppings.ItemClickListener;
import util.base2.BasePresenter2;

/**
 * Keeps list, paging and filter state in instance fields, so one instance serves one shoppings
 * screen. Every network callback reports back through getView() instead of returning a value.
 */
public class MyShoppingsPresenter extends BasePresenter2<ShoppingsView> {

    // Adapter que se alimenta con ProductDetails
    private ItemClickListener listAdapter;

    // Estado de datos
    private final ArrayList<PurchaseOrder> filterGroups = new ArrayList<>();
    /**
     * One request object is reused for every call. applyFilterSelection resets its filter fields,
     * and requestOrders stamps the current pageIndex onto it just before each getOrders call.
     */
    private final OrdersParams ordersParams = new OrdersParams();
    /**
     * Rebuilt by applyFilterSelection from the items flagged selected. In applyInventory, its size
     * decides between showing applied-filter chips and the "no search results" state versus the
     * empty scanner state.
     */
    ArrayList<CartItem> selectedFilters = new ArrayList<>();
    /**
     * Accumulates across pages while loadingMore is true and is cleared otherwise. Cancel info,
     * inventory and the adapter all mutate or read these same ProductDetails objects in place.
     */
    private ArrayList<ProductDetails> orderItems = new ArrayList<>();

    /**
     * Zero-based page requested next. It is reset to 0 by loadOrdersIfLoggedIn and by two of the
     * filter callbacks, and advanced only by loadNextPage.
     */
    private int pageIndex;
    /**
     * Taken from the last successful OrdersDto and set to 0 when that field is null. It caps
     * pageIndex in loadNextPage.
     */
    private int totalPages = 0;

    // Estado de UI
    private String filterText = "";
    /**
     * True only while a next-page load is in flight. It makes requestOrders skip the progress
     * dialog, makes onOrdersLoaded append instead of replace, and is cleared in applyInventory
     * once the appended page is shown.
     */
    private boolean loadingMore = false;

    // Listener estable
    private final ShoppingsFilterListener filterListener;

    /**
     * The listener is built once here and exposed through getFilterListener, so the view always
     * talks to the same instance. Its three callbacks all end in refreshOrders.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public MyShoppingsPresenter(ShoppingsView view) {
        super(view);
        pageIndex = 0;

        filterListener = new ShoppingsFilterListener() {
            @Override
            public void onSearchFilterChanged(String filterKey, CartItem selectedItem, boolean isSelected) {
                // A filter change restarts paging. Any earlier pages would not match the new
                // filter.
                pageIndex = 0;
                StringBuilder filterValues = new StringBuilder();

                // Only the group whose display name equals filterKey is touched. Within it, each
                // item is compared by value with the tapped item.
                if (filterGroups.size() > 0) {
                    for (PurchaseOrder group : filterGroups) {
                        if (filterKey.equals(group.getName())) {
                            for (CartItem item : group.getItems()) {
                                if (item.getValue().equals(selectedItem.getValue())) {
                                    // Single-select groups such as the channel and date groups get
                                    // every item cleared before the tapped one is set.
                                    // Multi-select groups keep their other selections. Deselecting
                                    // in a single-select group clears only the tapped item.
                                    if (!group.isMultiSelect() && isSelected) {
                                        for (CartItem otherItem : group.getItems()) {
                                            otherItem.setSelected(false);
                                        }
                                    }
                                    item.setSelected(isSelected);
                                }

                                // Collects the names of items in the group that are selected at
                                // the moment the loop reaches them, each followed by an
                                // underscore, for the analytics value.
                                if (item.isSelected()) {
                                    filterValues.append(item.getName()).append("_");
                                }
                            }
                        }
                    }
                }

                // Drops the trailing underscore once something was appended. For example, a single
                // selected item named "X" gives "X_", which becomes "X".
                if (filterValues.length() > 1) {
                    filterValues.deleteCharAt(filterValues.length() - 1);
                }

                // The analytics event is published before the reload starts, so it records the
                // selection even if the request later fails.
                publishFilterEvent(filterKey, filterValues.toString());
                refreshOrders();
            }

            @Override
            public void onFilterRemoved(CartItem item) {
                StringBuilder filterValues = new StringBuilder();
                String filterKey = "";

                // Unlike onSearchFilterChanged, this scans every group. It deselects each item
                // whose value equals the removed chip's value and remembers that group's name as
                // the analytics key. If nothing matches, the key stays an empty string.
                for (PurchaseOrder group : filterGroups) {
                    for (CartItem cartItem : group.getItems()) {
                        if (cartItem.getValue().equals(item.getValue())) {
                            filterKey = group.getName();
                            cartItem.setSelected(false);
                        }

                        // Names of items still selected anywhere are joined with ", ".
                        if (cartItem.isSelected()) {
                            filterValues.append(cartItem.getName()).append(", ");
                        }
                    }
                }

                // Removes the comma of the last ", " separator, leaving its space. For example,
                // "A, B, " becomes "A, B ".
                if (filterValues.length() > 2) {
                    filterValues.deleteCharAt(filterValues.length() - 2);
                }

                publishFilterEvent(filterKey, filterValues.toString());
                refreshOrders();
            }

            @Override
            public void onFiltersCleared() {
                // Clears every selection. applyFilterSelection then finds neither a channel nor a
                // year chosen and re-selects the first item of both groups, restoring the "Ver
                // todas mis compras" and "Últimos 6 meses" defaults.
                pageIndex = 0;

                if (filterGroups.size() > 0) {
                    for (PurchaseOrder group : filterGroups) {
                        for (CartItem item : group.getItems()) {
                            item.setSelected(false);
                        }
                    }
                }

                refreshOrders();
            }
        };
    }

    /**
     * Fetches filters only while filterGroups is empty, so the groups are built once and later
     * order loads reuse them along with the user's selection flags.
     */
    private void loadFiltersIfNeeded() {
        if (filterGroups.size() == 0) {
            AtgRepository.getInstance().getFilters(new ApiCallback.ResponseCallback() {
                @Override
                public void onError(ApiRequest request, ApigeeAdapterDto error) {
                    // A failed request and a null success both fall back to the hard-coded groups
                    // in buildFilterGroups(null), so the filter UI is populated either way.
                    buildFilterGroups(null);
                }

                @Override
                public void onSuccess(ApiRequest request, ApigeeAdapterDto response) {
                    if (response != null) {
                        buildFilterGroups((GetFiltersDto) response);
                    } else {
                        buildFilterGroups(null);
                    }
                }
            });
        }
    }

    /**
     * Starts one page request with the current ordersParams. Success and error both converge on
     * onOrdersLoaded, with null standing for failure.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestOrders() {
        // During load-more the list stays visible and shows its own loading state, so the blocking
        // dialog is shown only for a fresh load.
        if (!loadingMore) {
            getView().showProgressDialog("");
        }

        // Overrides the page number of 0 written by applyFilterSelection with the page actually
        // wanted.
        ordersParams.setPageNumber(pageIndex);
        AtgRepository.getInstance().getOrders(ordersParams, new ApiCallback.ResponseCallback() {
            @Override
            public void onError(ApiRequest request, ApigeeAdapterDto error) {
                onOrdersLoaded(null);
            }

            @Override
            public void onSuccess(ApiRequest request, ApigeeAdapterDto response) {
                onOrdersLoaded((OrdersDto) response);
            }
        });
    }

    /**
     * onDetailClick passes details.getBadge() as orderNumber, details.isExpired() as isSoms and
     * details.getTitle() as shippingGroupId. The dialog shown here is hidden either in the error
     * branch or at the start of openCancelStep1.
     */
    private void loadOrderDetail(String orderNumber, boolean isSoms, String shippingGroupId) {
        getView().showProgressDialog("");

        AtgRepository.getInstance().getOrderDetail(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                // An error response ends the flow with a generic alert, and no cancel screen is
                // opened.
                getView().hideProgressDialog();
                getView().showErrorAlertNotification(null);
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                OrderDetailDto orderDetailDto = (OrderDetailDto) response;
                // The response is cast without a null check. openCancelStep1 returns early when
                // the cast result is null.
                openCancelStep1(orderDetailDto, shippingGroupId, isSoms);
            }
        }, orderNumber, isSoms);
    }

    /**
     * Opens the cancellation screen directly for one purchase, without a detail request. It uses
     * only the badge, the isExpired flag, the brand and the aisle of the tapped row.
     */
    private void openCancelStep3(ProductDetails productDetails) {
        ArrayList<String> serviceTypes = new ArrayList<>();
        ArrayList<CancelItem> cancelItems = new ArrayList<>();

        // The brand is both the single service-type entry and the CancelItem brand. The aisle
        // holds the refund details id that onCancelInfoLoaded assigned, or an empty string.
        serviceTypes.add(productDetails.getBrand());

        CancelItem item = new CancelItem();
        item.setBrand(productDetails.getBrand());
        item.setAisle(productDetails.getAisle());
        cancelItems.add(item);

        CancelOrderStep3Fragment fragment = CancelOrderStep3Fragment.newInstance(
                productDetails.getBadge(),
                true,
                productDetails.isExpired(),
                serviceTypes,
                "",
                cancelItems,
                false,
                "",
                "",
                "",
                "",
                ""
        );

        ScreenManager.getInstance().showFragmentWithTag(fragment, "CancelOrderStep3Fragmen", true, null);
    }

    /**
     * Builds the first cancellation screen from a loaded order detail. It keeps only the items
     * that belong to the tapped shipping group.
     */
    private void openCancelStep1(OrderDetailDto orderDetailDto, String shippingGroupId, boolean isSoms) {
        // Hiding the dialog comes before the null checks, so the dialog also closes on the early
        // returns that follow.
        getView().hideProgressDialog();

        // Both guards return silently, so a missing detail body opens nothing and shows no error.
        if (orderDetailDto == null) return;
        if (orderDetailDto.getOrderdetails() == null) return;

        ArrayList<CommerceItem> allItems = OrderTracking.toItems(orderDetailDto);
        ArrayList<CommerceItem> filtered = new ArrayList<>();

        // Items match when their shipping group id equals the requested one, ignoring case. When
        // shippingGroupId is null or empty, no item is kept and the fragment receives an empty
        // list.
        if (!TextUtils.isEmpty(shippingGroupId)) {
            for (CommerceItem item : allItems) {
                if (item.getShippingGroupId().equalsIgnoreCase(shippingGroupId)) {
                    filtered.add(item);
                }
            }
        }

        // getDwPaymentDetails() is dereferenced for isMedBonus, so a detail with order details but
        // no payment details would throw here.
        CancelOrderStep1Fragment fragment = CancelOrderStep1Fragment.newInstance(
                filtered,
                orderDetailDto.getOrderdetails(),
                orderDetailDto.getDwPaymentDetails(),
                orderDetailDto.getShippingdetails(),
                isSoms,
                orderDetailDto.getOrdernumber(),
                orderDetailDto.getDwPaymentDetails().isMedBonus()
        );

        ScreenManager.getInstance().showFragmentWithTag(fragment, "CancelOrderStep1Fragmen", true, null);
    }

    /**
     * Last step of the load chain. It tags products with inventory codes, binds or refreshes the
     * adapter, and chooses which list state the view shows. Passing null skips the tagging but
     * still renders.
     */
    private void applyInventory(AvailableInventoryOnlineDTO inventoryData) {
        // 1: tiene varias ofertas, 2: con inventario, 0: ninguno
        if (inventoryData != null && inventoryData.getHasMultipleOffers() != null) {
            for (Map.Entry<String, Boolean> entry : inventoryData.getHasMultipleOffers().entrySet()) {
                // A null or empty key becomes "". That can only match a product whose getBrand is
                // also empty, because equalsIgnoreCase with a null argument returns false.
                String sku = entry.getKey() == null || entry.getKey().isEmpty() ? "" : entry.getKey();
                // A null Boolean counts as false through BooleanUtils.isTrue.
                int position = BooleanUtils.isTrue(entry.getValue()) ? 1 : 0;

                // Products are matched to inventory keys by getBrand. Only the first matching
                // product is updated because of the break, so repeated SKUs later in the list keep
                // their old position.
                for (ProductDetails product : orderItems) {
                    if (sku.equalsIgnoreCase(product.getBrand())) {
                        product.setPosition(position);
                        break;
                    }
                }
            }
        }

        // This pass runs after the offers pass and overwrites it for every SKU it contains. For
        // example, a SKU with multiple offers gets 1 first, then 2 if in stock or 0 if not. SKUs
        // absent from this map keep 1 or 0.
        if (inventoryData != null && inventoryData.getInventorySkuMap() != null) {
            for (Map.Entry<String, Boolean> entry : inventoryData.getInventorySkuMap().entrySet()) {
                String sku = entry.getKey() == null || entry.getKey().isEmpty() ? "" : entry.getKey();
                boolean inStock = BooleanUtils.isTrue(entry.getValue());

                for (ProductDetails product : orderItems) {
                    if (sku.equalsIgnoreCase(product.getBrand())) {
                        product.setPosition(inStock ? 2 : 0);
                        break;
                    }
                }
            }
        }

        // The dialog is hidden here on the success path of a fresh load. This is the end of the
        // chain started in requestOrders.
        getView().hideProgressDialog();

        boolean needsSetAdapter = false;

        // On the first pass, needsSetAdapter makes the adapter attach to the view once. Later
        // passes only refresh the existing adapter.
        if (listAdapter == null) {
            needsSetAdapter = true;
            listAdapter = new ItemClickListener(orderItems, new ItemClickListener.OnItemAction() {
                @Override
                public void onDetailClick(ProductDetails details) {
                    loadOrderDetail(details.getBadge(), details.isExpired(), details.getTitle());
                }

                @Override
                public void onTrackClick(ProductDetails details) {
                    loadTrackItem(details);
                }

                @Override
                public void onShoppingDetailClick(ProductDetails details) {
                    ScreenManager.getInstance().showFragment(
                            ShoppingDetailFragment.newInstance(details.getThumbnailUrl(), details.getImageUrl()),
                            "DetailShoppingFragment"
                    );
                }

                @Override
                public void onPdpClick(ProductDetails details) {
                    requestGoTo(details.getCategoryId(), "pdp", "false", "", "", "", "", "");
                }

                @Override
                public void onCancelClick(ProductDetails details) {
                    openCancelStep3(details);
                }

                @Override
                public void onServiceClick(ProductDetails details) {
                    getView().openServiceDetails(details);
                }
            });
        } else {
            // Needed because onOrdersLoaded may have assigned a brand-new orderItems list since
            // the adapter was created.
            listAdapter.setItems(orderItems);
        }

        // With no selected filters, a logged-in user gets the chips cleared and the stored default
        // label reapplied through showFilterLabel. A logged-out user gets neither.
        if (selectedFilters.size() > 0) {
            getView().showAppliedFilters(selectedFilters);
        } else if (AppSession.getInstance().isUserLoggedIn()) {
            getView().clearAppliedFilters();
            showFilterLabel(filterText);
        }

        // A non-empty list is shown. Otherwise, "no search results" is chosen when filters are
        // active, and the empty-purchases state when none are.
        if (orderItems.size() > 0) {
            if (needsSetAdapter) {
                getView().showShoppingsList(listAdapter);
            } else {
                // For an existing adapter the data is refreshed, the footer spinner is stopped,
                // and the same adapter is handed back to the view.
                listAdapter.notifyDataSetChanged();
                listAdapter.setLoading(false);
                getView().showShoppingsList(listAdapter);
            }

            // Ends the load-more cycle. It is reached only when the appended page left the list
            // non-empty.
            if (loadingMore) {
                loadingMore = false;
                getView().updateData();
            }
        } else if (selectedFilters.size() > 0) {
            getView().showNoSearchResults();
        } else {
            // Applied filter chips are cleared here as well, so an empty account shows no stale
            // filters.
            getView().showNoShoppingsScanner();
            getView().clearAppliedFilters();
        }
    }

    /**
     * Rebuilds every group from scratch, using the server lists when filterData is non-null and a
     * fixed set otherwise. Each group's key is what applyFilterSelection switches on, and its name
     * is what the view sends back as filterKey.
     */
    private void buildFilterGroups(GetFiltersDto filterData) {
        // Clearing first makes a repeated call replace the groups instead of duplicating them.
        filterGroups.clear();

        String filterLabel = "";
        if (filterData != null) {
            // Each null list is treated as empty, so that group is simply omitted.
            ArrayList<String> purchaseChannel =
                    (filterData.getPurchaseChannel() != null) ? filterData.getPurchaseChannel() : new ArrayList<>();

            ArrayList<Integer> timeFrames =
                    (filterData.getTimeFrames() != null) ? filterData.getTimeFrames() : new ArrayList<>();

            ArrayList<String> orderStatus =
                    (filterData.getOrderStatus() != null) ? filterData.getOrderStatus() : new ArrayList<>();

            ArrayList<String> typeOfPurchase =
                    (filterData.getTypeOfPurchase() != null) ? filterData.getTypeOfPurchase() : new ArrayList<>();

            // The channel group always starts with a preselected "see all" item. The first item of
            // this group is what applyFilterSelection falls back to.
            if (purchaseChannel.size() > 0) {
                ArrayList<CartItem> items = new ArrayList<>();

                PurchaseOrder group = new PurchaseOrder();
                group.setName("Mis compras");
                group.setExpanded(false);
                group.setMultiSelect(false);
                group.setDescription("");
                group.setKey("purchaseChannel");

                CartItem allPurchases = new CartItem();
                allPurchases.setName("Ver todas mis compras");
                allPurchases.setSelected(true);
                // The value is "both" only when store purchases are enabled in the remote config,
                // and an empty string otherwise. The label gains " y tienda" under the same
                // condition.
                allPurchases.setValue(FirebaseManager.getInstance().getEnableMyShoppingsStores() ? "both" : "");
                allPurchases.setLabel("Compras de internet" +
                        (FirebaseManager.getInstance().getEnableMyShoppingsStores() ? " y tienda" : ""));
                items.add(allPurchases);

                // Extra channel items are added only with the store flag on. Only "online",
                // "physical" and "Fisico" (any case) produce items, and any other channel value is
                // dropped.
                if (FirebaseManager.getInstance().getEnableMyShoppingsStores()) {
                    for (String channel : purchaseChannel) {
                        if (channel.equalsIgnoreCase("online")) {
                            CartItem item = new CartItem();
                            item.setName("Compras en internet");
                            item.setLabel("Compras de internet");
                            item.setValue(channel);
                            item.setSelected(false);
                            items.add(item);
                        } else if (channel.equalsIgnoreCase("physical") || channel.equalsIgnoreCase("Fisico")) {
                            CartItem item = new CartItem();
                            item.setName("Compras en tienda");
                            item.setLabel("Compras de tienda");
                            item.setValue(channel);
                            item.setSelected(false);
                            items.add(item);
                        }
                    }
                }

                group.setItems(items);
                filterGroups.add(group);

                // Only the channel label feeds the description in this path. The date group adds
                // nothing to filterLabel here, unlike the fallback path.
                filterLabel += allPurchases.getLabel();
            }

            // The date group starts with a preselected "last 6 months" item whose value is empty,
            // followed by one item per server time frame, with the number used as name, label and
            // value.
            if (timeFrames.size() > 0) {
                PurchaseOrder group = new PurchaseOrder();
                group.setName("Fecha de compra");
                group.setExpanded(false);
                group.setMultiSelect(false);
                group.setDescription("");
                group.setKey("year");

                ArrayList<CartItem> items = new ArrayList<>();

                CartItem lastSixMonths = new CartItem();
                lastSixMonths.setName("Últimos 6 meses");
                lastSixMonths.setSelected(true);
                lastSixMonths.setValue("");
                lastSixMonths.setLabel("últimos 6 meses");
                items.add(lastSixMonths);

                for (Integer timeFrame : timeFrames) {
                    CartItem item = new CartItem();
                    item.setName(String.valueOf(timeFrame));
                    item.setLabel(String.valueOf(timeFrame));
                    item.setValue(String.valueOf(timeFrame));
                    item.setSelected(false);
                    items.add(item);
                }

                group.setItems(items);
                filterGroups.add(group);
            }

            // Status items are multi-select. Only the two known status codes get a display name;
            // any other value keeps only its value and whatever name CartItem starts with.
            if (orderStatus.size() > 0) {
                PurchaseOrder group = new PurchaseOrder();
                group.setName("Estatus de pedido");
                group.setExpanded(false);
                group.setMultiSelect(true);
                group.setDescription("");
                group.setKey("orderStatus");

                ArrayList<CartItem> items = new ArrayList<>();
                for (String status : orderStatus) {
                    CartItem item = new CartItem();
                    if (status.equals("not_delivered")) {
                        item.setName("Pedidos en curso");
                        item.setLabel("");
                    } else if (status.equals("cancelled_returned")) {
                        item.setName("Cancelados y devoluciones");
                        item.setLabel("");
                    }

                    // The raw server string is the request value that applyFilterSelection copies
                    // into the orderStatus list.
                    item.setValue(status);
                    item.setSelected(false);
                    items.add(item);
                }

                group.setItems(items);
                filterGroups.add(group);
            }

            // Built the same way as the status group. Only "mesa_de_regalos" and "con_servicios"
            // get names.
            if (typeOfPurchase.size() > 0) {
                PurchaseOrder group = new PurchaseOrder();
                group.setName("Tipo de compra");
                group.setExpanded(false);
                group.setMultiSelect(true);
                group.setDescription("");
                group.setKey("typeOfPurchase");

                ArrayList<CartItem> items = new ArrayList<>();
                for (String type : typeOfPurchase) {
                    CartItem item = new CartItem();
                    if (type.equals("mesa_de_regalos")) {
                        item.setName("Mesa de regalos");
                        item.setLabel("");
                    } else if (type.equals("con_servicios")) {
                        item.setName("Con servicio solicitado");
                        item.setLabel("");
                    }

                    item.setValue(type);
                    item.setSelected(false);
                    items.add(item);
                }

                group.setItems(items);
                filterGroups.add(group);
            }

        } else {
            // Fallback cuando response == null
            boolean selected = true;

            // With no server data, all four groups are built with fixed values. selected is true,
            // so each group's first item is selected and every other item is set to !selected,
            // which is false.
            PurchaseOrder purchases = new PurchaseOrder();
            purchases.setName("Mis compras");
            purchases.setExpanded(false);
            purchases.setMultiSelect(false);
            purchases.setDescription("");
            purchases.setKey("purchaseChannel");

            ArrayList<CartItem> items = new ArrayList<>();

            CartItem allPurchases = new CartItem();
            allPurchases.setName("Ver todas mis compras");
            allPurchases.setSelected(selected);
            allPurchases.setValue("both");
            allPurchases.setLabel("Compras de internet y tienda");
            items.add(allPurchases);

            // As in the server path, the online and store items exist only when the store flag is
            // on. The "see all" value here is always "both".
            if (FirebaseManager.getInstance().getEnableMyShoppingsStores()) {
                CartItem onlinePurchases = new CartItem();
                onlinePurchases.setName("Compras en internet");
                onlinePurchases.setSelected(!selected);
                onlinePurchases.setValue("online");
                onlinePurchases.setLabel("Compras de internet");
                items.add(onlinePurchases);

                CartItem storePurchases = new CartItem();
                storePurchases.setName("Compras en tienda");
                storePurchases.setSelected(!selected);
                storePurchases.setValue("Fisico");
                storePurchases.setLabel("Compras de tienda");
                items.add(storePurchases);
            }

            purchases.setItems(items);
            filterGroups.add(purchases);
            filterLabel += allPurchases.getLabel();

            PurchaseOrder dateGroup = new PurchaseOrder();
            dateGroup.setName("Fecha de compra");
            dateGroup.setExpanded(false);
            dateGroup.setMultiSelect(false);
            dateGroup.setDescription("");
            dateGroup.setKey("year");

            ArrayList<CartItem> dateSelection = new ArrayList<>();

            CartItem lastSixMonths = new CartItem();
            lastSixMonths.setName("Últimos 6 meses");
            lastSixMonths.setSelected(selected);
            lastSixMonths.setValue("");
            lastSixMonths.setLabel("últimos 6 meses");
            dateSelection.add(lastSixMonths);

            // Adds the current calendar year and the two before it. If Calendar reports year Y,
            // the items are Y, Y-1 and Y-2, after the "last 6 months" item.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = 0; i < 3; i++) {
                CartItem yearItem = new CartItem();
                int value = year - i;
                yearItem.setName(value + "");
                yearItem.setSelected(!selected);
                yearItem.setValue(value + "");
                yearItem.setLabel(value + "");
                dateSelection.add(yearItem);
            }

            dateGroup.setItems(dateSelection);
            filterGroups.add(dateGroup);
            // The fallback description combines the channel label and the date label, for example
            // "Compras de internet y tienda últimos 6 meses".
            filterLabel += " " + lastSixMonths.getLabel();

            PurchaseOrder statusGroup = new PurchaseOrder();
            statusGroup.setName("Estatus de pedido");
            statusGroup.setExpanded(false);
            statusGroup.setMultiSelect(true);
            statusGroup.setDescription("");
            statusGroup.setKey("orderStatus");

            ArrayList<CartItem> statusItems = new ArrayList<>();
            CartItem progressOrders = new CartItem();
            progressOrders.setName("Pedidos en curso");
            progressOrders.setSelected(!selected);
            progressOrders.setValue("not_delivered");
            progressOrders.setLabel("");
            statusItems.add(progressOrders);

            CartItem canceledOrders = new CartItem();
            canceledOrders.setName("Cancelados y devoluciones");
            canceledOrders.setSelected(!selected);
            canceledOrders.setValue("cancelled_returned");
            canceledOrders.setLabel("");
            statusItems.add(canceledOrders);

            statusGroup.setItems(statusItems);
            filterGroups.add(statusGroup);

            PurchaseOrder typeGroup = new PurchaseOrder();
            typeGroup.setName("Tipo de compra");
            typeGroup.setExpanded(false);
            typeGroup.setMultiSelect(true);
            typeGroup.setDescription("");
            typeGroup.setKey("typeOfPurchase");

            ArrayList<CartItem> typeItems = new ArrayList<>();
            CartItem giftTable = new CartItem();
            giftTable.setName("Mesa de regalos");
            giftTable.setSelected(!selected);
            giftTable.setValue("mesa_de_regalos");
            giftTable.setLabel("");
            typeItems.add(giftTable);

            CartItem serviceRequested = new CartItem();
            serviceRequested.setName("Con servicio solicitado");
            serviceRequested.setSelected(!selected);
            serviceRequested.setValue("con_servicios");
            serviceRequested.setLabel("");
            typeItems.add(serviceRequested);

            typeGroup.setItems(typeItems);
            filterGroups.add(typeGroup);
        }

        filterText = filterLabel;
        showFilterLabel(filterText);
    }

    /**
     * Handles a page result or a failure, passed as null. On success it continues the chain with
     * loadCancelInfo; otherwise it shows an error or empty state. Both paths then try to load the
     * filters.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void onOrdersLoaded(OrdersDto ordersDto) {
        // A fresh load discards the previous list. During load-more the existing rows are kept and
        // the new page is appended.
        if (!loadingMore) {
            orderItems.clear();
        }

        if (ordersDto != null) {
            if (ordersDto.getOrders() != null) {
                if (loadingMore) {
                    orderItems.addAll(OrderMapper.buildOrderList(ordersDto.getOrders()));
                } else {
                    // Replaces the list reference instead of filling the old one, which is why
                    // applyInventory re-sends orderItems to an existing adapter.
                    orderItems = OrderMapper.buildOrderList(ordersDto.getOrders());
                }

                // Sends only this page's orders for the cancel check. onCancelInfoLoaded still
                // scans the whole accumulated list.
                loadCancelInfo(ordersDto.getOrders());
                // A null total becomes 0, which makes the next loadNextPage call stop immediately.
                totalPages = (ordersDto.getTotalPages() != null) ? ordersDto.getTotalPages() : 0;
            } else {
                getView().hideProgressDialog();
                getView().showNoOrdersError();
                getView().clearAppliedFilters();
            }
        } else {
            // orderItems can be non-empty here only during load-more, since a fresh load cleared
            // it above. Existing rows keep the error alert; an empty list shows the
            // empty-purchases state.
            if (orderItems.size() > 0) {
                getView().hideProgressDialog();
                getView().showNoOrdersError();
                getView().clearAppliedFilters();
            } else {
                getView().hideProgressDialog();
                getView().clearAppliedFilters();
                getView().showNoShoppingsScanner();
            }
        }

        // Runs after every result, but fetches only until filterGroups has been filled once.
        loadFiltersIfNeeded();
    }

    /**
     * Every filter callback reloads through here, so any reload first rebuilds ordersParams from
     * the current selection flags.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void refreshOrders() {
        applyFilterSelection();
    }

    /**
     * Error and null success both arrive as a null trackItemDto and show the empty-item error.
     * Otherwise the tracking data is merged into the product before opening the tracking screen.
     */
    private void onTrackItemLoaded(TrackItemDto trackItemDto, ProductDetails productDetails) {
        getView().hideProgressDialog();

        if (trackItemDto == null) {
            getView().showItemEmptyError();
        } else {
            ProductDetails mapped = OrderMapper.applyTrackingInfo(productDetails, trackItemDto);
            getView().openTracking(mapped);
        }
    }

    /**
     * Merges cancel eligibility into products whose getThumbnailUrl equals the map's remission
     * number. Empty values on either side never match. Only the first matching product per entry
     * is updated.
     */
    private void onCancelInfoLoaded(CancelRefundInfoDto cancelRefundInfoDto) {
        if (cancelRefundInfoDto != null && cancelRefundInfoDto.getCanCancelMap() != null) {
            for (CanCancelMap map : cancelRefundInfoDto.getCanCancelMap()) {
                for (ProductDetails product : orderItems) {
                    if (!TextUtils.isEmpty(map.getRemissionNumber()) &&
                            !TextUtils.isEmpty(product.getThumbnailUrl()) &&
                            map.getRemissionNumber().equals(product.getThumbnailUrl())) {

                        // canCancel is stored in hasZoom, and a null value counts as false. A
                        // non-empty refund details id becomes the aisle and sets inStock to true;
                        // otherwise the aisle is "" and inStock is false.
                        product.setHasZoom(BooleanUtils.isTrue(map.getCanCancel()));
                        product.setAisle(!TextUtils.isEmpty(map.getSgRefundDetailsId()) ? map.getSgRefundDetailsId() : "");
                        product.setInStock(!TextUtils.isEmpty(map.getSgRefundDetailsId()));
                        break;
                    }
                }
            }
        }

        // The chain continues even when the cancel request failed, so inventory and rendering
        // still happen with the products left unchanged.
        checkInventory();
    }

    /**
     * Shows the filter description only to a logged-in user with at least one loaded purchase, and
     * blanks it otherwise. An early call with an empty list therefore shows nothing.
     */
    private void showFilterLabel(final String filterText) {
        if (AppSession.getInstance().isUserLoggedIn() && orderItems.size() > 0) {
            getView().showDescription(filterText);
        } else {
            getView().showDescription("");
        }
    }

    /**
     * Sends one analytics event for a filter change, with the filter key in "filtroUsado" and the
     * joined selected names in "valorFiltro".
     */
    private static void publishFilterEvent(String filter, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "Filtro");
        bundle.putString("filtroUsado", filter);
        bundle.putString("valorFiltro", value);
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.shoppings_tag_event_my_shoppings),
                bundle,
                ShoppingAppApplication.getAppContext());
    }

    /**
     * The tracking request is keyed by getCategoryName of the tapped product. The product object
     * itself is carried through to onTrackItemLoaded for the merge.
     */
    private void loadTrackItem(ProductDetails productDetails) {
        getView().showProgressDialog("");

        AtgRepository.getInstance().trackItem(productDetails.getCategoryName(), new ApiCallback.ResponseCallback() {
            @Override
            public void onError(ApiRequest request, ApigeeAdapterDto error) {
                onTrackItemLoaded(null, productDetails);
            }

            @Override
            public void onSuccess(ApiRequest request, ApigeeAdapterDto response) {
                if (response != null) {
                    onTrackItemLoaded((TrackItemDto) response, productDetails);
                } else {
                    onTrackItemLoaded(null, productDetails);
                }
            }
        });
    }

    /**
     * Converts the selection flags in filterGroups into ordersParams and the description text,
     * then reloads. With no groups yet, it only clears the chips before reloading with the current
     * ordersParams.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyFilterSelection() {
        if (filterGroups.size() > 0) {
            // selectedFilters is rebuilt from scratch on each call, so it mirrors the flags at
            // this moment.
            selectedFilters.clear();

            // Every request field is reset first. A filter deselected since the last call
            // therefore cannot leak into the new request.
            ordersParams.setFracturacionNumber("");
            ordersParams.setOpenPayReference("");
            ordersParams.setOrderStatus(new ArrayList<>());
            ordersParams.setPageNumber(0);
            ordersParams.setPedidoNumber("");
            ordersParams.setProductName("");
            ordersParams.setPurchaseChannel("");
            ordersParams.setTypeOfPurchase(new ArrayList<>());
            ordersParams.setYear("");

            StringBuilder filterText = new StringBuilder();
            ArrayList<CartItem> flattenedItems = new ArrayList<>();

            // Flattens all selected items across groups, in group order then item order.
            for (PurchaseOrder group : filterGroups) {
                for (CartItem item : group.getItems()) {
                    if (item.isSelected()) {
                        flattenedItems.add(item);
                    }
                }
            }

            selectedFilters.addAll(flattenedItems);

            ArrayList<String> orderStatusFilters = new ArrayList<>();
            ArrayList<String> typeOfPurchaseFilters = new ArrayList<>();

            boolean hasPurchaseChannel = false;
            boolean hasYear = false;

            if (flattenedItems.size() > 0) {
                for (CartItem selected : flattenedItems) {
                    for (PurchaseOrder group : filterGroups) {
                        if (group == null || group.getItems() == null) {
                            continue;
                        }

                        for (CartItem item : group.getItems()) {
                            // Each selected item is located again by display name across all
                            // groups. The key of the group where the name is found decides which
                            // request field receives the item's value.
                            if (item != null && !TextUtils.isEmpty(item.getName()) && item.getName().equals(selected.getName())
                                    && !TextUtils.isEmpty(group.getKey())) {

                                // Channel and year each hold one value, and the last one matched
                                // wins. Status and type values accumulate into lists. Any other
                                // key is ignored.
                                switch (group.getKey()) {
                                    case "purchaseChannel":
                                        ordersParams.setPurchaseChannel(selected.getValue());
                                        hasPurchaseChannel = true;
                                        filterText.append(selected.getLabel());
                                        break;

                                    case "orderStatus":
                                        orderStatusFilters.add(selected.getValue());
                                        break;

                                    case "typeOfPurchase":
                                        typeOfPurchaseFilters.add(selected.getValue());
                                        break;

                                    case "year":
                                        hasYear = true;
                                        ordersParams.setYear(selected.getValue());
                                        filterText.append(" ").append(selected.getLabel());
                                        break;
                                }
                            }
                        }
                    }
                }
            }

            // Written even when empty, so a request with no status or type selection sends empty
            // lists instead of nulls.
            ordersParams.setOrderStatus(orderStatusFilters);
            ordersParams.setTypeOfPurchase(typeOfPurchaseFilters);

            // If neither channel nor year is selected, the first item of each of those groups is
            // re-selected and its label appended. This changes only the flags and the text;
            // ordersParams keeps the empty channel and year set above.
            if (!hasPurchaseChannel && !hasYear) {
                for (PurchaseOrder group : filterGroups) {
                    if (group.getKey().equalsIgnoreCase("purchaseChannel")) {
                        filterText.append(group.getItems().get(0).getLabel());
                        group.getItems().get(0).setSelected(true);
                    }

                    if (group.getKey().equalsIgnoreCase("year")) {
                        filterText.append(" ").append(group.getItems().get(0).getLabel());
                        group.getItems().get(0).setSelected(true);
                    }
                }
            } else if (!hasPurchaseChannel) {
                // Only the channel is missing, so the text is replaced by the channel default
                // label alone, dropping the year label appended earlier.
                for (PurchaseOrder group : filterGroups) {
                    if (group.getKey().equalsIgnoreCase("purchaseChannel")) {
                        filterText = new StringBuilder(group.getItems().get(0).getLabel());
                        group.getItems().get(0).setSelected(true);
                    }
                }
            } else if (!hasYear) {
                // Only the year is missing. The text likewise becomes just the year default label,
                // replacing the channel label appended earlier.
                for (PurchaseOrder group : filterGroups) {
                    if (group.getKey().equalsIgnoreCase("year")) {
                        filterText = new StringBuilder(group.getItems().get(0).getLabel());
                        group.getItems().get(0).setSelected(true);
                    }
                }
            }

            // The local filterText builder shadows the field of the same name, so the stored field
            // value from buildFilterGroups is left untouched here.
            showFilterLabel(filterText.toString());
        } else {
            getView().clearAppliedFilters();
        }

        // Ends in a full reload from page 0, or a login prompt for a logged-out user.
        loadOrdersIfLoggedIn();
    }

    /**
     * Collects every non-empty getBrand value from the current list as the SKU list, duplicates
     * included. Error and success both continue to applyInventory.
     */
    private void checkInventory() {
        ArrayList<String> skuList = new ArrayList<>();
        for (ProductDetails productDetails : orderItems) {
            if (!TextUtils.isEmpty(productDetails.getBrand())) {
                skuList.add(productDetails.getBrand());
            }
        }

        // The response is cast without a null check. A null result reaches applyInventory, which
        // skips tagging but still renders.
        AtgRepository.getInstance().checkInventory(skuList, new ApiCallback.ResponseCallback() {
            @Override
            public void onError(ApiRequest request, ApigeeAdapterDto error) {
                applyInventory(null);
            }

            @Override
            public void onSuccess(ApiRequest request, ApigeeAdapterDto response) {
                applyInventory((AvailableInventoryOnlineDTO) response);
            }
        });
    }

    /**
     * Asks which shipments can be cancelled, sending one entry per order item that has a source
     * item id.
     */
    private void loadCancelInfo(ArrayList<Orders> orders) {
        CanCancelItemsParams params = new CanCancelItemsParams();
        ArrayList<ItemsList> itemsList = new ArrayList<>();

        for (Orders order : orders) {
            if (order.getItems() != null) {
                for (Items item : order.getItems()) {
                    // Items without a source item id are skipped. Each kept entry pairs the
                    // order's source id, its order reference used as the remission number, and the
                    // item id.
                    if (!TextUtils.isEmpty(item.getSourceItemId())) {
                        ItemsList shipment = new ItemsList();
                        shipment.setOrderId(order.getSourceOrderId());
                        shipment.setRemissionNumber(order.getOrderRef());
                        shipment.setCommerceItemId(item.getSourceItemId());
                        itemsList.add(shipment);
                    }
                }
            }
        }
        params.setItemsList(itemsList);

        // Error and success both continue to onCancelInfoLoaded, so a failed check does not stop
        // the list from loading.
        AtgRepository.getInstance().checkCanCancelItems(params, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                onCancelInfoLoaded(null);
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                onCancelInfoLoaded((CancelRefundInfoDto) response);
            }
        });
    }

    /**
     * Called by the view at the end of the list. It advances pageIndex and either requests that
     * page or reports that no more data exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void loadNextPage() {
        this.pageIndex++;
        // The check allows pageIndex to equal totalPages. For example, with totalPages 3 and
        // pageIndex 2, the increment gives 3 and a request is made; the next call gives 4, which
        // stops.
        if (pageIndex <= totalPages) {
            loadingMore = true;
            requestOrders();
        } else {
            // Pulls pageIndex back to totalPages so repeated scrolls keep stopping at the same
            // bound. It also tells the view to end its loading footer before warning.
            pageIndex = totalPages;
            loadingMore = false;
            getView().updateData();
            getView().showWarningAlertNotification(
                    ScreenManager.getInstance().getCurrentFragment().getString(R.string.my_shoppings_no_data)
            );
        }
    }

    /**
     * Returns the presenter's own list, so the view reads and edits the same objects that
     * applyFilterSelection inspects.
     */
    public ArrayList<PurchaseOrder> getFilterGroups() {
        return filterGroups;
    }

    public ShoppingsFilterListener getFilterListener() {
        return filterListener;
    }

    /**
     * Entry point for a full reload. A logged-out user gets the login prompt and no request is
     * made.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void loadOrdersIfLoggedIn() {
        if (!AppSession.getInstance().isUserLoggedIn()) {
            getView().showLoginPrompt();
        } else {
            // Paging restarts at the first page for every full reload, whatever page was reached
            // before.
            pageIndex = 0;
            requestOrders();
        }
    }

    /**
     * Checks only the length. For example, "1234" shows the alert, while "12345" opens the search
     * results.
     */
    public void validateSearchText(String text) {
        if (text.length() < 5) {
            getView().showErrorAlertNotification("Debes introducir almenos 5 caracteres");
        } else {
            getView().openSearchResults(text);
        }
    }
}
