/*
 * Runs an order search as a chain of three remote calls. getOrders comes first, then cancel and
 * refund info for the returned items, then available inventory for their SKUs. Each result is
 * merged into the shared items list before the adapter is built or refreshed and the result count
 * is published to analytics. search starts at page 0 with exactly one filter set. loadNextPage
 * adds further pages, and the appending flag makes each step extend rather than replace the list
 * and skip the progress dialog. The adapter's item actions start separate flows: tracking, order
 * detail leading to cancellation step 1, cancellation step 3, and item detail.
 */
package mx.com.mitedor.shoppingapp.myshoppings.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.availableInventoryService.AvailableInventoryOnlineDTO;
import com.mitedor.apigeeshoppings.dto.getOrders.Items;
import com.mitedor.apigeeshoppings.dto.getOrders.Orders;
import com.mitedor.apigeeshoppings.dto.getOrders.OrdersDto;
import com.mitedor.apigeeshoppings.dto.trackItem.TrackItemDto;
import com.mitedor.apigeeshoppings.params.orders.OrdersParams;

import java.util.ArrayList;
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
import util.base2.BasePresenter2;
import util.cancel3.CancelOrderStep3Fragment;
import util.cancelitems.CancelItem;
import util.cancelorder.CancelOrderStep1Fragment;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient.ResponseListener;
import util.order2.CommerceItem;
import util.order2.OrderTracking;
import util.order3.OrderMapper;
import util.order3.ProductDetails;
import util.shoppingdetail.ShoppingDetailFragment;
import util.shoppings.ItemClickListener;

public class SearchShoppingsPresenter extends BasePresenter2<SearchShoppingsView> {
    /**
     * Reused for every request; search clears all four filters before setting one, so a previous
     * search's filter is not sent again.
     */
    private final OrdersParams ordersParams;
    /**
     * Shared by every step of the chain and handed to the adapter: replaced on a fresh search and
     * extended when appending.
     */
    private ArrayList<ProductDetails> items;
    /**
     * Built on the first non-empty result, then refreshed through setItems; it is set back to null
     * only when a newly built one would have had no rows.
     */
    private ItemClickListener adapter;
    private int pageNumber;
    /**
     * Taken from the last getOrders response that held orders; while it is 0, loadNextPage stops
     * immediately and resets pageNumber to 0.
     */
    private int totalPages;
    // true while a further page is being appended to the current results
    private boolean appending;
    /**
     * Localized label sent with analytics, not the type key passed to search.
     */
    private String searchType;
    private String searchTerm;

    public SearchShoppingsPresenter(SearchShoppingsView view) {
        super(view);
        ordersParams = new OrdersParams();
        items = new ArrayList<>();
        pageNumber = 0;
        totalPages = 0;
        appending = false;
        searchType = "";
        searchTerm = "";
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void fetchOrders() {
        if (!appending) {
            getView().showProgressDialog("");
        }
        ordersParams.setPageNumber(pageNumber);
        ApiCallback.ResponseCallback callback = new ApiCallback.ResponseCallback() {
            @Override
            public void onError(ApiRequest request, ApigeeAdapterDto response) {
                handleOrders(null);
            }

            @Override
            public void onSuccess(ApiRequest request, ApigeeAdapterDto response) {
                OrdersDto ordersDto = (OrdersDto) response;
                handleOrders(ordersDto);
            }
        };
        AtgRepository.getInstance().getOrders(ordersParams, callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void search(String value, String type) {
        pageNumber = 0;  // Reiniciar número de página al realizar una nueva búsqueda

        searchTerm = value;
        // All four filters are cleared first so only the one matching type is sent; an
        // unrecognized type leaves none set and keeps the previous searchType label.
        ordersParams.setProductName(null);
        ordersParams.setPedidoNumber(null);
        ordersParams.setOpenPayReference(null);
        ordersParams.setFracturacionNumber(null);
        if (type.equalsIgnoreCase("productName")) {
            ordersParams.setProductName(value);
            searchType = CommonUtils.getStringSafe(R.string.cancellations_search_param_name);
        } else if (type.equalsIgnoreCase("pedidoNumber")) {
            ordersParams.setPedidoNumber(value);
            searchType = CommonUtils.getStringSafe(R.string.cancellations_search_param_order);
        } else if (type.equalsIgnoreCase("openPayReference")) {
            ordersParams.setOpenPayReference(value);
            searchType = CommonUtils.getStringSafe(R.string.cancellations_search_param_reference);
        } else if (type.equalsIgnoreCase("fracturacionNumber")) {
            ordersParams.setFracturacionNumber(value);
            searchType = CommonUtils.getStringSafe(R.string.cancellations_search_param_ticket);
        }

        ordersParams.setPageNumber(pageNumber); // Añadir número de página a los parámetros

        fetchOrders();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void loadNextPage() {
        // Example with totalPages 3: successive calls fetch pages 1, 2 and 3. The next call raises
        // pageNumber to 4, which is clamped back to 3, refreshes the view and warns that there is
        // no more data.
        pageNumber++;
        if (pageNumber <= totalPages) {
            appending = true;
            fetchOrders();
        } else {
            pageNumber = totalPages;
            appending = false;
            getView().updateData();
            getView().showWarningAlertNotification(ScreenManager.getInstance().getCurrentFragment().getString(R.string.my_shoppings_no_data));
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void handleOrders(OrdersDto orders) {
        // A fresh search empties the list first, so an error or empty response leaves no old
        // results behind.
        if (!appending) {
            items.clear();
        }
        if (orders != null) {
            if (orders.getOrders() != null) {
                if (appending) {
                    items.addAll(OrderMapper.buildOrderList(orders.getOrders()));
                } else {
                    // Replaces the reference, so the adapter keeps the old list until
                    // applyInventory hands it the new one via setItems.
                    items = OrderMapper.buildOrderList(orders.getOrders());
                }
                // The chain continues through fetchCancelInfo, and the progress dialog stays up
                // until applyRefundInfo hides it.
                fetchCancelInfo(orders.getOrders());
                // A missing page count becomes 0, which makes the next loadNextPage stop.
                totalPages = orders.getTotalPages() != null ? orders.getTotalPages() : 0;
            } else {
                // With no orders the chain ends here: any pending append is closed and the search
                // is reported with zero results.
                endAppend();
                getView().hideProgressDialog();
                getView().showNoOrders();
                publishSearchAnalytics("0");
            }
        } else {
            endAppend();
            getView().hideProgressDialog();
            getView().showNoOrders();
            publishSearchAnalytics("0");
        }
    }

    /**
     * Acts only while an append is pending. It clears the flag, stops the adapter's loading
     * indicator and refreshes the view, so a failed next-page request does not leave the list
     * loading.
     */
    private void endAppend() {
        if (appending) {
            appending = false;
            if (adapter != null) {
                adapter.setLoading(false);
            }
            getView().updateData();
        }
    }

    private void fetchInventory() {
        // Each item's brand field is used as its SKU; items without one are left out of the
        // inventory request.
        ArrayList<String> skus = new ArrayList<>();
        for (ProductDetails product : items) {
            if (!TextUtils.isEmpty(product.getBrand())) {
                skus.add(product.getBrand());
            }
        }
        ApiCallback.ResponseCallback callback = new ApiCallback.ResponseCallback() {
            @Override
            public void onError(ApiRequest request, ApigeeAdapterDto response) {
                // A failed inventory call still finishes the chain, with stock statuses left as
                // they were.
                applyInventory(null);
            }

            @Override
            public void onSuccess(ApiRequest request, ApigeeAdapterDto response) {
                AvailableInventoryOnlineDTO available = (AvailableInventoryOnlineDTO) response;
                applyInventory(available);
            }
        };
        AtgRepository.getInstance().getAvailableInventory(skus, callback);
    }

    private void applyInventory(AvailableInventoryOnlineDTO dto) {
        // stock status: 1 when the item has multiple offers, 2 when inventory is available
        if (dto != null && dto.getHasMultipleOffers() != null) {
            // Only the first item whose brand matches the key, ignoring case, is updated; later
            // items with the same brand keep their status. For example, entry ("A1", true) sets
            // status 1, and ("A1", false) sets 0.
            for (Map.Entry<String, Boolean> entry : dto.getHasMultipleOffers().entrySet()) {
                // A null or empty key becomes the empty string, so equalsIgnoreCase is never
                // called on null.
                String sku = !TextUtils.isEmpty(entry.getKey()) ? entry.getKey() : "";
                int stockId = BooleanUtils.isTrue(entry.getValue()) ? 1 : 0;
                for (ProductDetails product : items) {
                    if (sku.equalsIgnoreCase(product.getBrand())) {
                        product.setStockStatus(stockId);
                        break;
                    }
                }
            }
        }
        // Runs after the offers map, so for a SKU in both maps this value wins: available gives 2,
        // otherwise 0, replacing a 1 set above.
        if (dto != null && dto.getInventorySkuMap() != null) {
            for (Map.Entry<String, Boolean> entry : dto.getInventorySkuMap().entrySet()) {
                String sku = !TextUtils.isEmpty(entry.getKey()) ? entry.getKey() : "";
                boolean isAvailable = BooleanUtils.isTrue(entry.getValue());

                for (ProductDetails product : items) {
                    if (sku.equalsIgnoreCase(product.getBrand())) {
                        product.setStockStatus(isAvailable ? 2 : 0);
                        break;
                    }
                }
            }
        }
        boolean createNewAdapter;
        getView().hideProgressDialog();
        if (adapter == null) {
            createNewAdapter = true;
            // For a cancel click, the item's badge, expired flag and title are passed to
            // fetchOrderDetail as the order number, isSoms flag and shipping group id.
            adapter = new ItemClickListener(items, new ItemClickListener.OnItemActionListener() {
                @Override
                public void onCancelOrderClick(ProductDetails item) {
                    fetchOrderDetail(item.getBadge(), item.isExpired(), item.getTitle());
                }

                @Override
                public void onTrackClick(ProductDetails item) {
                    fetchTracking(item);
                }

                @Override
                public void onOptionsClick(ProductDetails item) {

                }

                @Override
                public void onDetailClick(ProductDetails item) {
                    ShoppingDetailFragment fragment = ShoppingDetailFragment.newInstance(item.getThumbnailUrl(), item.getImageUrl());
                    ScreenManager.getInstance().showFragment(fragment, "DetailShoppingFragment");
                }

                @Override
                public void onCancelStatusClick(ProductDetails pd) {
                    openCancelStep3(pd);
                }

                @Override
                public void onItemDetailClick(ProductDetails pd) {
                    getView().showItemDetail(pd);
                }
            });
        } else {
            createNewAdapter = false;

            // The existing adapter takes the current list reference, since handleOrders may have
            // replaced items.
            adapter.setItems(items);
        }
        if (items.size() > 0) {
            // A new adapter is handed to the view; an existing one is only notified and has its
            // loading indicator stopped.
            if (createNewAdapter) {
                getView().showAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
                adapter.setLoading(false);
            }
            // Closes a pending append only after the rows have been refreshed.
            if (appending) {
                appending = false;
                getView().updateData();
            }
            // The count covers the whole accumulated list, so appending a page of 10 onto 10
            // reports 20.
            publishSearchAnalytics(String.valueOf(items.size()));
        } else {
            // A newly built adapter with no rows is dropped, so the next non-empty result builds
            // and shows a fresh one; an existing adapter keeps its emptied list.
            if (createNewAdapter) {
                adapter = null;
            }
            getView().showEmptyResults();
            publishSearchAnalytics("0");
        }
    }


    /**
     * Builds one request entry per item that has a source item id. Each entry carries the order id
     * and the order reference as remission number. Only the orders of the current response are
     * sent, even when appending.
     */
    private void fetchCancelInfo(ArrayList<Orders> orders) {
        CanCancelItemsParams params = new CanCancelItemsParams();
        ArrayList<ItemsList> itemsList = new ArrayList();
        for (Orders order : orders) {
            if (order.getItems() != null) {
                for (Items item : order.getItems()) {
                    if (!TextUtils.isEmpty(item.getSourceItemId())) {
                        ItemsList itemParam = new ItemsList();
                        itemParam.setOrderId(order.getSourceOrderId());
                        itemParam.setRemissionNumber(order.getOrderRef());
                        itemParam.setCommerceItemId(item.getSourceItemId());
                        itemsList.add(itemParam);
                    }
                }
            }
        }
        params.setItemsList(itemsList);
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
                // Failure still continues to the inventory step, leaving cancel flags unchanged.
                applyRefundInfo(null);
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                CancelRefundInfoDto responseDto = (CancelRefundInfoDto) response;
                applyRefundInfo(responseDto);
            }
        };
        AtgRepository atgAdapterClient = AtgRepository.getInstance();
        atgAdapterClient.getCancelRefundInfo(params, responseListener);
    }

    private void applyRefundInfo(CancelRefundInfoDto dto) {
        getView().hideProgressDialog();
        if (dto != null && dto.getCanCancelMap() != null) {
            for (CanCancelMap map : dto.getCanCancelMap()) {
                for (ProductDetails product : items) {
                    // An item matches when its thumbnail URL field equals the entry's remission
                    // number; only the first matching item is updated.
                    if (!TextUtils.isEmpty(map.getRemissionNumber()) && !TextUtils.isEmpty(product.getThumbnailUrl())) {
                        if (map.getRemissionNumber().equals(product.getThumbnailUrl())) {
                            product.setCanCancel(BooleanUtils.isTrue(map.getCanCancel()));
                            // A missing refund details id is stored as the empty string and also
                            // marks the item as having no refund details.
                            product.setRefundDetailsId(!TextUtils.isEmpty(map.getSgRefundDetailsId()) ? map.getSgRefundDetailsId() : "");
                            product.setHasRefundDetails(!TextUtils.isEmpty(map.getSgRefundDetailsId()));
                            break;
                        }
                    }
                }
            }
        }
        // Moves on to inventory whether or not refund info arrived.
        fetchInventory();
    }

    private void fetchTracking(ProductDetails item) {

        // The item's category name field is what is sent as the order number for tracking.
        String orderNumber = item.getCategoryName();
        getView().showProgressDialog("");
        ApiCallback.ResponseCallback callback = new ApiCallback.ResponseCallback() {
            @Override
            public void onError(ApiRequest request, ApigeeAdapterDto response) {
                handleTracking(null, item);
            }

            @Override
            public void onSuccess(ApiRequest request, ApigeeAdapterDto response) {
                // A successful call with a null body is handled the same as an error.
                if (response != null) {
                    handleTracking((TrackItemDto) response, item);
                } else {
                    handleTracking(null, item);
                }
            }
        };
        AtgRepository.getInstance().trackItem(orderNumber, callback);
    }

    private void handleTracking(TrackItemDto trackDto, ProductDetails item) {
        getView().hideProgressDialog();
        if (trackDto == null) {
            getView().showTrackingError();
        } else {
            // OrderMapper merges the tracking data, and the item it returns is what the view
            // shows.
            item = OrderMapper.applyTrackingInfo(item, trackDto);
            getView().showItemTracking(item);
        }
    }

    private void fetchOrderDetail(String poNumber, boolean isSoms, String ordersItemId) {
        getView().showProgressDialog("");
        AtgRepository.getInstance().getOrderDetail(new ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
                getView().hideProgressDialog();
                getView().showErrorAlertNotification(null);
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                OrderDetailDto dto = (OrderDetailDto) response;
                openCancelStep1(dto, ordersItemId, isSoms);
            }
        }, poNumber, isSoms);
    }

    private void openCancelStep1(OrderDetailDto dto, String ordersItemId, boolean isSoms) {
        getView().hideProgressDialog();
        // Nothing opens when the detail or its order details are missing; the dialog has already
        // been hidden either way.
        if (dto != null && dto.getOrderdetails() != null) {
            ArrayList<CommerceItem> items = OrderTracking.toItems(dto);
            ArrayList<CommerceItem> list = new ArrayList<>();
            // Only commerce items whose shipping group id equals the tapped item's id are
            // preselected; an empty id passes an empty list.
            if (!TextUtils.isEmpty(ordersItemId)) {
                for (CommerceItem ci : items) {
                    if (ci.getShippingGroupId().equalsIgnoreCase(ordersItemId)) {
                        list.add(ci);
                    }
                }
            }
            CancelOrderStep1Fragment fragment = CancelOrderStep1Fragment.newInstance(list, dto.getOrderdetails(), dto.getDwPaymentDetails(), dto.getShippingdetails(), isSoms, dto.getOrdernumber(), dto.getDwPaymentDetails().isMedBonus());
            ScreenManager.getInstance().showFragmentWithTag(fragment, "CancelOrderStep1Fragmen", true, null);
        }
    }

    private void openCancelStep3(ProductDetails item) {
        ArrayList<String> listPedidos = new ArrayList();
        ArrayList<CancelItem> listCancelItem = new ArrayList();

        // The item's brand serves both as the only pedido entry and as the cancel item's brand;
        // the remaining step-3 arguments are fixed literals.
        listPedidos.add(item.getBrand());

        CancelItem step3Item = new CancelItem();
        step3Item.setBrand(item.getBrand());
        step3Item.setAisle(item.getAisle());

        listCancelItem.add(step3Item);

        CancelOrderStep3Fragment fragment = CancelOrderStep3Fragment.newInstance(item.getBadge(), true, item.isExpired(), listPedidos, "", listCancelItem, false, "", "", "", "", "");
        ScreenManager.getInstance().showFragmentWithTag(fragment, "CancelOrderStep3Fragmen", true, null);
    }

    private void publishSearchAnalytics(String quantity) {
        String action = "Busqueda";
        // Guests get " - Guest" appended to the action, so their searches are reported separately.
        if (!AppSession.getInstance().isUserLoggedIn()) {
            action += " - Guest";
        }
        Bundle b = new Bundle();
        b.putString("action", action);
        // Term and label come from the last search call, so appended pages are reported under the
        // same search.
        b.putString("searchTerm", searchTerm);
        b.putString("searchType", searchType);
        b.putString("searchResults", quantity);
        String ev = CommonUtils.getStringSafe(R.string.shoppings_tag_event_my_shoppings);
        Context ctx = ShoppingAppApplication.getAppContext();
        LiverpoolAnalytics.publish(ev, b, ctx);
    }
}
