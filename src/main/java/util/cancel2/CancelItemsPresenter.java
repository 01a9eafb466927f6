/*
 * Cancels the cart's selected items one shipping group at a time. submitCancelItems picks the
 * first selected group not yet sent and builds request values for that group's selected items. It
 * passes them to AtgRepository with this presenter as the callback. The success and error handlers
 * match the sent values back to cart items, show them on the view, and then call submitCancelItems
 * again. This repeats until no group is left, and then the collected SKU ids are shown. setCart
 * must be called before restart, because every path reads cart.
 */
package util.cancel2;

import android.text.TextUtils;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.CancelItemsDto;
import mx.com.mitedor.atgadapterclient.params.shipments.AtgRestValues;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.order2.CommerceItem;
import util.order2.OrderTracking;
import util.order2.ShippingGroup2;

public class CancelItemsPresenter extends BasePresenter2<CancelItemsView> {

    /**
     * Request values for the group currently being sent. They are cleared at the start of each
     * submission and read by both response handlers to find which cart items went out.
     */
    private ArrayList<AtgRestValues> items = new ArrayList<>();
    /**
     * Shipping group ids already submitted. Because a group is added here once it is chosen, each
     * group goes out only once and the chain of submissions ends.
     */
    private ArrayList<String> orderKeys = new ArrayList<>();
    /**
     * SKU of every item sent since the last restart, accumulated across groups and handed to
     * showFailedSkus when nothing is left to send.
     */
    private ArrayList<String> skuIds = new ArrayList<>();
    /**
     * Used only as the city value of the ShippingGroup2 built on a full success response;
     * submitCancelItems reads its order number from the cart instead.
     */
    private String orderId = "";
    private OrderTracking cart;

    public CancelItemsPresenter(CancelItemsView view) {
        super(view);
    }

    public void setCart(OrderTracking cart) {
        this.cart = cart;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Treats every value just sent as still cancelable. Each one is matched to the first cart item
     * with the same commerce item id, ignoring case, and the chain then moves to the next group.
     */
    private void showFailedItems(AtgAdapterDto response) {
        ArrayList<CommerceItem> result = new ArrayList<>();
        for(AtgRestValues item : items) {
            for(CommerceItem i : cart.getItems()) {
                if(item.getCommerceItemId().equalsIgnoreCase(i.getCommerceItemId())) {
                    result.add(i);
                    break;
                }
            }
        }
        view.showCancelableItems(result);
        submitCancelItems();
    }

    /**
     * A null response stops the chain here, since submitCancelItems is not reached. Null or empty
     * fields are normalized to "" so the check below can compare them.
     */
    private void handleCancelItemsResponse(CancelItemsDto response) {
        if(response != null) {
            String boleta = !TextUtils.isEmpty(response.getBoleta()) ? response.getBoleta() : "";
            String cancelNo = !TextUtils.isEmpty(response.getCancelAuthorizationNo()) ? response.getCancelAuthorizationNo() : "";
            String noPedido = !TextUtils.isEmpty(response.getNoPedido()) ? response.getNoPedido() : "";

            // Same case-insensitive first-match lookup as in showFailedItems; values with no
            // matching cart item are simply left out.
            ArrayList<CommerceItem> result = new ArrayList<>();
            for(AtgRestValues item : items) {
                for(CommerceItem i : cart.getItems()) {
                    if(item.getCommerceItemId().equalsIgnoreCase(i.getCommerceItemId())) {
                        result.add(i);
                        break;
                    }
                }
            }

            // Only when all three values are non-empty is a cancel request shown. Its fields carry
            // the order id as city, the boleta as zip code, the authorization number as carrier
            // and the order number as address. Otherwise the items are shown as cancelable.
            if(!boleta.equalsIgnoreCase("") && !cancelNo.equalsIgnoreCase("") && !noPedido.equalsIgnoreCase("")) {
                ShippingGroup2 shippingGroup2 = new ShippingGroup2();
                shippingGroup2.setCity(orderId);
                shippingGroup2.setZipCode(boleta);
                shippingGroup2.setCarrier(cancelNo);
                shippingGroup2.setAddress(noPedido);
                shippingGroup2.setItems(result);
                view.showCancelRequest(shippingGroup2);
            } else {
                view.showCancelableItems(result);
            }
            // Continues with the next unsent group whichever branch was taken.
            submitCancelItems();
        }
    }

    /**
     * Example: with selected items A in g1, B in g2 and C in g1, and orderKeys empty, sgKey locks
     * to g1 and A and C are sent. The next call skips g1 and sends B. A third call finds nothing,
     * so the SKUs of A, C and B are shown.
     */
    private void submitCancelItems() {
        items.clear();
        String orderId = cart.getOrderNumber();
        String status = cart.getOrderStatus();
        String sgKey = "";
        for(CommerceItem item : cart.getItems()) {
            // sgKey is set only once per call, by the first selected item whose group is not yet
            // in orderKeys.
            if (sgKey.isEmpty() && item.isSelected() && !orderKeys.contains(item.getShippingGroupId())) {
                orderKeys.add(item.getShippingGroupId());
                sgKey = item.getShippingGroupId();
            }

            // Later items join the request only if they are selected and belong to the group
            // chosen above.
            if(item.getShippingGroupId().equalsIgnoreCase(sgKey) && item.isSelected()) {
                AtgRestValues param = new AtgRestValues();
                param.setCommerceItemId(item.getCommerceItemId());
                param.setQuantity(String.valueOf(item.getQuantity()));
                param.setSkuId(item.getSkuId());
                items.add(param);
                skuIds.add(param.getSkuId());
            }
        }

        int itemsCount = items.size();
        if(itemsCount > 0) {
            view.showProgressDialog(null);
            // The request carries the item count alongside the list, and its response comes back
            // through onSuccessResponse or onErrorResponse.
            AtgRepository.getInstance().cancelItems(orderId, sgKey, status, itemsCount, items, this);
        } else {
            view.showFailedSkus(skuIds);
        }
    }

    /**
     * Clears all three lists so that every selected group is eligible again and the SKU list
     * starts empty, then sends the first group.
     */
    public void restart() {
        items.clear();
        orderKeys.clear();
        skuIds.clear();
        submitCancelItems();
    }

    /**
     * For CancelItems, hides the progress dialog and keeps the sent items as cancelable before the
     * chain continues; other endpoints go to the base class.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {

        if(response.getStatus() != null && !TextUtils.isEmpty(response.getStatus().getErrorDescription())) {
            response.getStatus().getErrorDescription();
        }

        switch (endpoint) {
            case CancelItems:
                view.hideProgressDialog();
                showFailedItems(response);
                break;
            default:
                super.onErrorResponse(endpoint, response);
                break;
        }
    }

    /**
     * The base class handles the response first. For CancelItems the response is cast to
     * CancelItemsDto, so that endpoint must deliver this type or a ClassCastException follows.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        switch (endpoint) {
            case CancelItems:
                handleCancelItemsResponse((CancelItemsDto) response);
                break;
        }
    }

    /**
     * The payment method text of the refund shown on the screen.
     */
    private String paymentLabel = "";

    public void setPaymentLabel(String paymentLabel) {
        this.paymentLabel = paymentLabel;
    }
}
