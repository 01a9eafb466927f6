/*
 * Loads one order's detail from the repository, maps it with OrderMapper into a ShippingProduct
 * kept in orderDetail, and pushes it to the view section by section. The fragment must set the
 * pending-payment flag before loadDetails, since the mapper receives it when the response arrives.
 * The item-list listener, openFirstInvoice and the analytics pass all read orderDetail after a
 * load. Each network call shows a progress dialog that its completion handler hides, and a failed
 * or empty response ends in an error notification.
 */
package util.shoppingdetail;

import android.os.Bundle;
import android.text.TextUtils;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.getDetails.GetDetailsDto;
import com.mitedor.apigeeshoppings.dto.getDetails.GetPdfDetailsDto;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.apigee.ApiCallback;
import util.apigee.ApiRequest;
import util.base2.BasePresenter2;
import util.checkout.model.Attribute2;
import util.checkout.model.DeliveryAddress2;
import util.checkout.model.ProductItem;
import util.checkout.model.ShippingProduct;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.order3.OrderMapper;
import util.shoppings.ShoppingItemsAdapter;

public class ShoppingDetailPresenter extends BasePresenter2<ShoppingDetailView> {

    /**
     * Null until the first successful load; replaced on each later one.
     */
    private ShippingProduct orderDetail;
    private boolean paymentPending = false;

    public ShoppingDetailPresenter(ShoppingDetailView view) {
        super(view);
    }

    /**
     * Scans every delivery entry of every item and stops at the first whose email field equals
     * "Gift Certificate" ignoring case. A null detail, item list or entry list counts as no match,
     * and the flag also breaks the outer loop once a match is found.
     */
    private boolean hasGiftCertificate() {
        boolean hasGiftCertificate = false;
        if (orderDetail != null && orderDetail.getItems() != null) {
            for (ProductItem productItem : orderDetail.getItems()) {
                if (productItem.getItems() != null) {
                    for (DeliveryAddress2 deliveryAddress2 : productItem.getItems()) {
                        if (!TextUtils.isEmpty(deliveryAddress2.getEmail()) && deliveryAddress2.getEmail()
                                .equalsIgnoreCase("Gift Certificate")) {
                            hasGiftCertificate = true;
                            break;
                        }
                    }

                    if (hasGiftCertificate) {
                        break;
                    }
                }
            }
        }
        return hasGiftCertificate;
    }

    /**
     * Hides the progress dialog before anything else, so both the error path and the success path
     * dismiss it. A null DTO shows the error notification and leaves orderDetail as it was.
     */
    private void onDetailsLoaded(GetDetailsDto getDetailsDto) {
        getView().hideProgressDialog();
        if (getDetailsDto == null) {
            getView().showErrorAlertNotification("");
            return;
        }

        orderDetail = OrderMapper.buildOrderDetails(getDetailsDto, isPaymentPending());
        // The order name is passed only for flagged orders without a gift certificate; otherwise
        // the empty string makes the fragment hide the order number view.
        String tip = orderDetail.isFlag() && !hasGiftCertificate() ? orderDetail.getName() : "";
        // Joins type and code with one space; for example "A" and "B" give "A B", and a null part
        // prints as the text null.
        String deliveryDate = String.format("%s %s", orderDetail.getType(), orderDetail.getCode());
        double deliveryCost = orderDetail.getPrice();

        getView().showOrderSummary(tip, deliveryDate, deliveryCost);



        // The address is skipped for gift certificate orders and for orders whose isSelected flag
        // marks a gift registry, which is shown further down instead.
        if(orderDetail.getOption() != null && !hasGiftCertificate() && !orderDetail.isSelected()){
            String addressName = orderDetail.getOption().getTitle();
            String addressStreet = orderDetail.getOption().getSubtitle();
            String addressNumber = orderDetail.getOption().getDescription();

            getView().showAddress(addressName, addressStreet, addressNumber);
        }

        if(orderDetail.getDeliveryOption() != null){
            // The view's parameter names do not match the getters: the option's type feeds label,
            // its unit feeds the card type, and its label feeds the invoice code.
            Attribute2 option =  orderDetail.getDeliveryOption();
            String name = option.getName();
            String description = option.getDescription();
            String label = option.getType();
            String type = option.getUnit();
            // Every uppercase X is removed, so "XXXX1234" becomes "1234"; getValue must not be
            // null here.
            String value = option.getValue().replace("X","");
            String code = option.getCode();
            String subtitle = option.getLabel();
            boolean isActive = option.isActive();
            getView().showPaymentInfo(name, description, label, type, value, code, subtitle, isActive);
        }

        // The adapter, the gift registry section and the analytics all need at least one item; a
        // null or empty list leaves them untouched.
        if (orderDetail.getItems() != null && orderDetail.getItems().size() > 0 ) {

            ShoppingItemsAdapter shoppingItemsAdapter = new ShoppingItemsAdapter(orderDetail.getItems(), new ShoppingItemsAdapter.ItemListener() {
                @Override
                public void onProductClicked(ProductItem item, int position) {
                    // position indexes the item's delivery entries, and that entry's city field is
                    // the first argument of a pdp navigation request.
                    DeliveryAddress2 mAddress = item.getItems().get(position);
                    requestGoTo(mAddress.getCity(), "pdp", "false", "", "", "", "", "");
                }

                @Override
                public void onInvoiceClicked(ProductItem item) {
                    openInvoice(item);
                }

                @Override
                public void onTrackClicked(ProductItem item) {
                    // The payment description falls back to empty when there is no delivery
                    // option; the PDF request is keyed by the item's image URL field.
                    String formaDePago = orderDetail.getDeliveryOption() != null ? orderDetail.getDeliveryOption().getDescription() : "";
                    String reference = item.getOptions() != null && !TextUtils.isEmpty(item.getOptions().getReference()) ? item.getOptions().getReference() : "";
                    String status = !TextUtils.isEmpty(item.getPriceText()) ? item.getPriceText() : "";
                    loadPdf(item.getImageUrl(), status, reference, formaDePago);
                }

            });
            getView().showGiftRegistry(
                    orderDetail.isSelected(),
                    orderDetail.getMessage(),
                    orderDetail.getSubtitle(),
                    orderDetail.getLabel());
            getView().setItemsAdapter(shoppingItemsAdapter);
            trackDetailAnalytics();
        }

    }

    /**
     * Opens the PDF only when the response has a non-empty URL and a header map; a null DTO, an
     * empty URL or missing headers all end in the error notification.
     */
    private void onPdfLoaded(GetPdfDetailsDto getPdfDetailsDto) {
        getView().hideProgressDialog();

        if (getPdfDetailsDto == null ||
                TextUtils.isEmpty(getPdfDetailsDto.getUrl()) ||
                getPdfDetailsDto.getHeadersMap() == null) {
            getView().showErrorAlertNotification(null);
            return;
        }
        getView().openPdf(getPdfDetailsDto.getUrl(), getPdfDetailsDto.getHeadersMap());
    }

    /**
     * isSelected marks a marketplace item: these pass the item's image URL field as ORDER_NUMBER
     * and the rest pass the subtitle as INVOICE_CODE, each with IS_MARKET_PLACE set to match.
     */
    private void openInvoice(ProductItem item) {
        Bundle data = new Bundle();

        if (item.isSelected()) {
            data.putBoolean("IS_MARKET_PLACE", true);
            data.putString("ORDER_NUMBER", item.getImageUrl());
        } else {
            data.putBoolean("IS_MARKET_PLACE", false);
            data.putString("INVOICE_CODE", item.getSubtitle());
        }
        ScreenManager.getInstance().openInvoice(data);
    }

    /**
     * Shows the progress dialog, then routes every outcome into onDetailsLoaded: a non-null body
     * is cast to GetDetailsDto, while a null body or an error both pass null and so end in the
     * error notification.
     */
    public void loadDetails(String orderIdShoppings) {
        getView().showProgressDialog("");
        AtgRepository.getInstance().getShoppingDetails(orderIdShoppings, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(ApiRequest apiRequest, ApigeeAdapterDto baseDto) {
                if (baseDto != null) {
                    onDetailsLoaded((GetDetailsDto) baseDto);
                } else {
                    onDetailsLoaded(null);
                }
            }

            @Override
            public void onError(ApiRequest apiRequest, ApigeeAdapterDto baseDto) {
                onDetailsLoaded(null);
            }
        });
    }

    /**
     * Fetches the PDF descriptor for an order id; success casts the body to GetPdfDetailsDto and
     * an error passes null, and onPdfLoaded handles both and hides the dialog.
     */
    public void loadPdf(String orderId , String status, String reference, String formaDePago) {
        getView().showProgressDialog("");
        AtgRepository.getInstance().getShoppingPdf(orderId , new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(ApiRequest apiRequest, ApigeeAdapterDto baseDto) {
                onPdfLoaded((GetPdfDetailsDto) baseDto);
            }

            @Override
            public void onError(ApiRequest apiRequest, ApigeeAdapterDto baseDto) {
                onPdfLoaded(null);
            }
        });
    }

    /**
     * Uses the first item of the last loaded order, and does nothing for a null or empty item
     * list; orderDetail is read directly, so a load must have completed.
     */
    public void openFirstInvoice(){
        if(orderDetail.getItems() != null && orderDetail.getItems().size() > 0){
            ProductItem item = orderDetail.getItems().get(0);
            openInvoice(item);
        }
    }

    /**
     * Read when the response is mapped, so a change made after a response has been handled only
     * affects the next load.
     */
    public boolean isPaymentPending() {
        return paymentPending;
    }

    public void setPaymentPending(boolean paymentPending) {
        this.paymentPending = paymentPending;
    }


    /**
     * Publishes one analytics event per delivery entry of every item, so an order with two items
     * of three entries each sends six events. Item-level values come from the item's detail and
     * options, order-level values from orderDetail, and product attributes from each entry.
     */
    public void trackDetailAnalytics() {

        for (ProductItem item: orderDetail.getItems()) {

            String deliveryType = "";
            String reference = "";
            String boleta = "";
            String formaDePago = "";
            String order = "";
            String status = "";
            String tienda = "";
            ShippingProduct shippingProductTienda = null;

            if (item.getDetail() != null && !TextUtils.isEmpty(item.getDetail().getEventId())) {
                deliveryType = item.getDetail().getEventId();
            }

            if (item.getOptions() != null && !TextUtils.isEmpty(item.getOptions().getReference())) {
                reference = item.getOptions().getReference();
            }

            if (item.getOptions() != null && !TextUtils.isEmpty(item.getOptions().getReceiptNumber())) {
                boleta = item.getOptions().getReceiptNumber();
            }

            if (orderDetail.getDeliveryOption() != null && !TextUtils.isEmpty(orderDetail.getDeliveryOption().getType())) {
                formaDePago = orderDetail.getDeliveryOption().getType();
            }

            // Removes the literal prefix, so "No. de pedido: 123" becomes "123"; a name without
            // the prefix passes unchanged.
            if (orderDetail != null && !TextUtils.isEmpty(orderDetail.getName())) {
                order = orderDetail.getName().replace("No. de pedido: ", "");
            }

            if (!TextUtils.isEmpty(item.getTitle())) {
                status = item.getTitle();
            }

            // tienda starts as the subtitle of the order's address option, but is replaced by the
            // internet label when the item title matches the online string ignoring case.
            if (orderDetail != null &&
                    orderDetail.getOption() != null &&
                    !TextUtils.isEmpty(orderDetail.getName())) {
                shippingProductTienda = orderDetail;
                tienda = shippingProductTienda.getOption().getSubtitle();
            }

            if (status.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.shoppings_online))) {
                tienda = CommonUtils.getStringSafe(R.string.shoppings_internet);
            }

            //Lista de items
            if (item.getItems() != null && item.getItems().size() > 0) {

                for (DeliveryAddress2 itemCollection : item.getItems()) {
                    Bundle attributeData = new Bundle();
                    attributeData.putString("phase", CommonUtils.getStringSafe(R.string.shoppings_tag_attribute_phase_detail));
                    attributeData.putString("preferencia", CommonUtils.getStringSafe(R.string.shoppings_tag_attribute_phase_tracking));
                    attributeData.putString("order", order);
                    attributeData.putString("reference", reference);
                    attributeData.putString("boleta", boleta);
                    attributeData.putString("event_mr", deliveryType);
                    attributeData.putString("status", itemCollection.getContactName());
                    attributeData.putString("tienda", tienda);
                    attributeData.putString("delivery_estimation", itemCollection.getDeliveryNotes());
                    attributeData.putString("revenue", String.valueOf(itemCollection.getLatitude()));
                    attributeData.putString("forma_de_pago", formaDePago);

                    attributeData.putString("category", "");
                    attributeData.putString("brand", itemCollection.getInstructions());
                    attributeData.putString("name", itemCollection.getFirstName());

                    attributeData.putString("sku", itemCollection.getCity());
                    attributeData.putString("sku_especifico", itemCollection.getLastName());
                    attributeData.putString("talla", itemCollection.getStreet());
                    attributeData.putString("color", itemCollection.getPhone());
                    // An empty seller label falls back to the app name string; otherwise the label
                    // is inserted into the seller format string.
                    attributeData.putString("seller", itemCollection.getLabel().isEmpty() ?
                            CommonUtils.getStringSafe(net.quarerio.pif.R.string.app_name) :
                            CommonUtils.getStringFormatted(R.string.shoppings_tag_attribute_seller, itemCollection.getLabel()));
                    attributeData.putString("material", itemCollection.getNeighborhood());
                    attributeData.putString("textura", itemCollection.getHouseNumber());
                    // quantity is sent as the entry's sortOrder turned into text.
                    attributeData.putString("quantity", String.valueOf(itemCollection.getSortOrder()));
                    attributeData.putString("price", String.valueOf(itemCollection.getLatitude()));

                    LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.shoppings_tag_event_my_shoppings),
                            attributeData,
                            ShoppingAppApplication.getAppContext());
                }
            }

        }
    }
}
