/*
 * Drives the orders screen: searching orders, paging the shipment history, opening order detail
 * for cancellation, checking stock before re-adding a collection to the bag, and starting express
 * checkout. Requests go through AtgRepository, BagCache or the web services manager with this
 * presenter as callback, and onSuccessResponse dispatches on the endpoint to the OrdersListener,
 * the OrdersFragment or screen navigation. cancelFlow and filterValue are set before a search or
 * detail request and read later by openCancelOrder when the detail arrives. Loading dialogs shown
 * before searches and detail requests are hidden in the callbacks.
 */
package util.order;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.common.stockavailability.StockAvailabilityDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.OrderDetailDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.ShipmentHistoryDto;
import mx.com.mitedor.atgadapterclient.params.browse.SkuListStockAvailabilityParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.express.StartCheckoutExpressParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.orders.view.DeliveryTrackingFragment;
import mx.com.mitedor.shoppingapp.orders.view.OrdersFragment;

import util.base2.BaseController;
import util.bag.BagCache;
import util.cancelorder.CancelOrderStep1Fragment;
import util.ds.CollectionItem;
import util.ds.Order2;
import util.ds.OrderGroup;
import util.ds.PaymentInfo;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.order2.CommerceItem;
import util.order2.OrderTracking;
import util.orders.TrackingMapper;

public class OrdersPresenter extends BaseController {

    private OrdersFragment view;
    /**
     * Whether the current flow is a cancellation; passed on to the cancel screen.
     */
    private boolean cancelFlow = false;
    /**
     * Shipping group id whose items openCancelOrder keeps; compared case-insensitively.
     */
    private String filterValue = "";

    /**
     * Optional; every use is null-checked, so without it results are dropped and pull-to-refresh
     * falls through to a normal search.
     */
    private OrdersListener listener;

    public OrdersPresenter(OrdersFragment view) {
        this.view = view;
    }

    /**
     * Called when the NewOrderDetails response arrives; a null detail or missing order details
     * opens nothing.
     */
    private void openCancelOrder(OrderDetailDto orderDetail) {
        if (orderDetail != null && orderDetail.getOrderdetails() != null) {
            ArrayList<CommerceItem> commerceItems = OrderTracking.toItems(orderDetail);
            ArrayList<CommerceItem> commerceItemsFilters = new ArrayList<>();
            // Only the items of the selected shipping group are offered for cancellation
            if (!TextUtils.isEmpty(filterValue)) {
                for(CommerceItem commerceItem : commerceItems){
                    if(commerceItem.getShippingGroupId().equalsIgnoreCase(filterValue))
                        commerceItemsFilters.add(commerceItem);
                }
            }

            CancelOrderStep1Fragment cancelOrderStep1Fragment = CancelOrderStep1Fragment.newInstance(commerceItemsFilters, orderDetail.getOrderdetails(), orderDetail.getDwPaymentDetails(), orderDetail.getShippingdetails(), cancelFlow, orderDetail.getOrdernumber(), orderDetail.getDwPaymentDetails().isMedBonus());
            ScreenManager.getInstance().showFragmentWithTag(cancelOrderStep1Fragment, "CancelOrderStep1Fragmen", true, null);
        }
    }

    /**
     * Sends one analytics event per item of every group that has items, using payment and shipping
     * values resolved per group.
     */
    private void notifyDeliveryTracking(List<Order2> orders) {
        if (orders != null) {
            for (Order2 order : orders) {
                for (OrderGroup group : order.getGroups()) {
                    PaymentInfo payment = order.getPaymentInfo();
                    if (group == null || group.getItems() == null) continue;
                    String paymentType = null;
                    String location = null;
                    String totalAmount = null;
                    String shippingMethod = "";
                    if (payment != null) {
                        paymentType = payment.getPaymentType();
                        location = payment.getLocation();
                        // A zero total is reported as an empty string; 1299.5 becomes "1299.5".
                        totalAmount = payment.getTotalAmount() != 0d ? String.valueOf(payment.getTotalAmount()) : "";
                    }
                    // The group's own non-empty shipping method wins; otherwise the payment's is
                    // used, or "" when there is no payment.
                    if (group.getShippingMethod() != null && !group.getShippingMethod().isEmpty()) {
                        shippingMethod = group.getShippingMethod();
                    } else if (payment != null) {
                        shippingMethod = payment.getShippingMethod();
                    }
                    String shipCost = "";
                    // Likewise the group's non-empty shipping cost wins over its default cost.
                    if (group.getShippingCost() != null && !group.getShippingCost().isEmpty()) {
                        shipCost = group.getShippingCost();
                    } else {
                        shipCost = group.getDefaultShippingCost();
                    }

                    for (CollectionItem item : group.getItems()) {
                        AnalyticsManager.getInstance().trackOrderItem(item, shippingMethod, shipCost, paymentType, location, group.getGroupId(), order.getOrderNumber(), totalAmount, AppSession.getInstance().getCustomerId());
                    }
                }
            }
        }
    }

    public void addCollectionToBag(AddCollectionItemsParams collectionItemsParams) {
        BagCache.getInstance().addCollectionItems(this, collectionItemsParams);
    }

    /**
     * Checks one SKU. A first result with inventory status "1001" shows its description as an
     * alert and stops; an empty result list counts as available. Otherwise null params mean the
     * fragment adds its current selection itself, while non-null params are sent through
     * addCollectionToBag.
     */
    public void checkStockBeforeAdd(CollectionItem collectionItem, AddCollectionItemsParams collectionItemsParams) {
        List<SkuListStockAvailabilityParams> skuList = new ArrayList<>();
        SkuListStockAvailabilityParams params = new SkuListStockAvailabilityParams();
        params.setProductName(collectionItem.getProductName());
        params.setQuantity(String.valueOf(collectionItem.getQuantity()));
        params.setSkuId(collectionItem.getSkuId());
        skuList.add(params);

        AtgRepository.getInstance().getStockAvailability(collectionItem.getProductId(), "Collection", false, skuList, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto genericResponse) {
                StockAvailabilityDto response = (StockAvailabilityDto) genericResponse;
                if (!response.getStockAvailability().getSkuList().isEmpty() &&
                        response.getStockAvailability().getSkuList().get(0).getStatusInventory().equalsIgnoreCase("1001")) {
                    view.showAlert(response.getStockAvailability().getSkuList().get(0).getDescription());
                } else {
                    if(collectionItemsParams == null) {
                        view.addSelectedToBag();
                    } else {
                        addCollectionToBag(collectionItemsParams);
                    }
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto genericResponse) {
                // Any request failure only shows the generic error text; nothing is added.
                view.showAlert(AppSession.getInstance().getAppContext().getString(R.string.error));
            }
        });
    }

    /**
     * With pullRefresh and a listener, the refresh is delegated and the stored flags stay
     * unchanged; otherwise the flags are stored for openCancelOrder and a search starts behind a
     * loading dialog.
     */
    public void loadOrders(String query, String filterValue, boolean cancelFlow, boolean pullRefresh) {
        if (pullRefresh && listener != null) {
            listener.onRefreshRequested();
            return;
        }

        this.cancelFlow = cancelFlow;
        this.filterValue = filterValue;

        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().searchOrder(this, query, cancelFlow);
    }

    public void openDeliveryTracking(Bundle arguments) {
        DeliveryTrackingFragment deliveryTrackingFragment = new DeliveryTrackingFragment();
        ScreenManager.getInstance().showFragmentWithTag(deliveryTrackingFragment, "DeliveryTrackingFragment", true, arguments);
    }

    public void loadOrderDetail(String orderId) {
        // A null or empty id shows a blank-order alert and sends no request; otherwise analytics
        // is tracked and the detail response later opens the cancel screen.
        if(!TextUtils.isEmpty(orderId)) {
            AnalyticsManager.getInstance().trackOrderSelected(orderId);
            AnalyticsManager.getInstance().trackOrderDetail(orderId, AppSession.getInstance().getCustomerId());
            ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
            AtgRepository.getInstance().getOrderDetails(this, orderId);
        } else {
            AppSession.getInstance().getRemoteConfig().showAlert(false, AppSession.getInstance().getAppContext().getResources().getString(R.string.error), AppSession.getInstance().getAppContext().getResources().getString(R.string.orders_error_blank_text));
        }
    }

    public void setListener(@NonNull OrdersListener listener) {
        this.listener = listener;
    }

    public void loadOrdersPage(int page, int pageSize) {
        // Shows no loading dialog; the response is handled in the NewShipmentsHistory case.
        AtgRepository.getInstance().getShipmentsHistory(this, page, pageSize);
    }

    public void startExpressCheckout(AddCollectionItemsParams collectionItemsParams) {
        // The session flag is set before the request is sent.
        AppSession.getInstance().getSessionParams().put("expressCheckout", true);
        getWebServicesManager().startExpressCheckout(StartCheckoutExpressParams.fromCollectionParams(collectionItemsParams), this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto genericResponse) {
        super.onErrorResponse(endpoint, genericResponse);

        // Hides any loading dialog, whichever request failed.
        ScreenManager.getInstance().hideLoading();

        if (listener != null) {
            listener.onRequestFailed();
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto genericResponse) {
        super.onSuccessResponse(endpoint, genericResponse);

        switch (endpoint) {
            // Page numbers are parsed by toInt, so a missing or non-numeric value becomes 0;
            // analytics is sent even without a listener.
            case NewShipmentsHistory:
                ShipmentHistoryDto response = (ShipmentHistoryDto) genericResponse;
                List<Order2> orders = TrackingMapper.toPurchaseHistory(response);
                if (listener != null) {
                    listener.onShipmentsLoaded(orders, endpoint, toInt(response.getCurrentPage()), toInt(response.getTotalPages()));
                }
                notifyDeliveryTracking(orders);
                break;
            // Search results go to the listener only; no analytics is sent for them.
            case NewSearchOrder:
                ScreenManager.getInstance().hideLoading();
                ShipmentHistoryDto searchOrderResponse = (ShipmentHistoryDto) genericResponse;
                List<Order2> ordersSearch = TrackingMapper.toPurchaseHistory(searchOrderResponse);
                if (listener != null) {
                    listener.onSearchResults(ordersSearch, endpoint);
                }
                break;
            case NewOrderDetails:
                ScreenManager.getInstance().hideLoading();
                openCancelOrder((OrderDetailDto) genericResponse);
                break;
            // Express checkout and collection adds both refresh the bag animation and return to
            // the orders section.
            case PostStartExpressCheckout:
            case AddCollectionItems:
                view.getInteractionListener().bagAnimationUpdate();
                ScreenManager.getInstance().hideLoading();
                view.openOrdersSection();
                break;
       }
    }

    /**
     * Receives refresh requests, failures, history pages and search results from this presenter.
     */
    public interface OrdersListener {
        void onRefreshRequested();
        void onRequestFailed();
        void onShipmentsLoaded(List<Order2> orders, ApiClient.Endpoint endpointc, int currentPage, int totalPages);
        void onSearchResults(List<Order2> orders, ApiClient.Endpoint endpoint);
    }

    /**
     * Opens the cancellation of one shipping group: its order detail is loaded and only the items
     * of that group are offered.
     */
    public void cancelOrder(String orderId, String groupId, boolean isSomsOrder, boolean isOpenpay) {
        // Set before the request so that openCancelOrder, run when the detail arrives, filters by
        // this group and opens in cancel mode.
        this.filterValue = groupId;
        this.cancelFlow = true;
        loadOrderDetail(orderId);
    }

    /**
     * Non-numeric or null text yields 0; "3" gives 3 and "abc" gives 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
