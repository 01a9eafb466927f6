/*
 * Converts order-history API responses into the app's list, detail and tracking view models.
 * buildOrderList turns each order's items into one ProductDetails row per item. Each row gets its
 * status text, colors and dates from applyItemStatus, a service ticket from buildServiceTicket and
 * a status color from serviceStatusColor, and one analytics event is then published per row.
 * buildOrderDetails turns a details response into one ShippingProduct with a ProductItem per
 * order, summing the order totals and reading only the first payment of each order.
 * applyTrackingInfo later overlays a tracking response onto a row that buildOrderList already
 * filled, and it relies on the status text that applyItemStatus set there.
 */
package util.order3;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.mitedor.apigeeshoppings.dto.getDetails.DetailsAddress;
import com.mitedor.apigeeshoppings.dto.getDetails.DetailsItems;
import com.mitedor.apigeeshoppings.dto.getDetails.DetailsOrder;
import com.mitedor.apigeeshoppings.dto.getDetails.DetailsPayment;
import com.mitedor.apigeeshoppings.dto.getDetails.GetDetailsDto;
import com.mitedor.apigeeshoppings.dto.getOrders.ConsultingServiceTickets;
import com.mitedor.apigeeshoppings.dto.getOrders.Items;
import com.mitedor.apigeeshoppings.dto.getOrders.Orders;
import com.mitedor.apigeeshoppings.dto.trackItem.DeliveryStatus;
import com.mitedor.apigeeshoppings.dto.trackItem.TrackItemDto;

import java.util.ArrayList;
import java.util.Iterator;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.checkout.model.Attribute2;
import util.checkout.model.DeliveryAddress2;
import util.checkout.model.OptionInfo;
import util.checkout.model.ProductDetail;
import util.checkout.model.ProductItem;
import util.checkout.model.ProductVariant;
import util.checkout.model.ShippingProduct;

/**
 * Holds only static methods and no fields, so no instance is needed and nothing is shared between
 * calls except the remote config read through AppSession.
 */
public class OrderMapper {

    /**
     * Builds a one-line address: the street, then the exterior number after a space, then
     * municipality, postal code, state and city, each after ", ", skipping any that are empty.
     * Example: street "Av. Uno", number "12", postal code "01000" and the rest empty gives "Av.
     * Uno 12, 01000". With an empty street and number "12" the result starts with " 12". The
     * address itself is dereferenced directly, so the caller must pass a non-null one;
     * buildOrderDetails checks for null first.
     */
    private static String formatAddress(DetailsAddress address) {
        // Starting from "" instead of null lets every later step append with += without a null
        // check.
        String fmt = TextUtils.isEmpty(address.getStreet()) ? "" : "" + address.getStreet();

        if (!TextUtils.isEmpty(address.getExteriorNumber())) {
            fmt += " " + address.getExteriorNumber();
        }
        if (!TextUtils.isEmpty(address.getMuncipioDelegacion())) {
            fmt += ", " + address.getMuncipioDelegacion();
        }
        if (!TextUtils.isEmpty(address.getCodigoPostal())) {
            fmt += ", " + address.getCodigoPostal();
        }
        if (!TextUtils.isEmpty(address.getEstado())) {
            fmt += ", " + address.getEstado();
        }
        if (!TextUtils.isEmpty(address.getCiudad())) {
            fmt += ", " + address.getCiudad();
        }
        return fmt;
    }

    /**
     * Maps a service status code to a color: three codes share the fine color, pending uses warn,
     * cancelled uses error, and anything else falls to lead. A switch on a null String throws
     * NullPointerException. buildServiceTicket always stores a non-null code, "" when missing, and
     * "" takes the default branch.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static int serviceStatusColor(String status) {
        switch (status) {
            case "SERVICE_TODAY":
            case "SERVICE_DONE":
            case "TICKET_CREATED":
                // TICKET_CREATED, SERVICE_TODAY and SERVICE_DONE fall through to this same return.
                return AppSession.getInstance().getRemoteConfig().getColor(R.color.fine);
            case "SERVICE_PENDING":
                return AppSession.getInstance().getRemoteConfig().getColor(R.color.warn);
            case "SERVICE_CANCELLED":
                return AppSession.getInstance().getRemoteConfig().getColor(R.color.error);
            default:
                return AppSession.getInstance().getRemoteConfig().getColor(R.color.lead);
        }
    }

    /**
     * Compares the input case-insensitively against three localized labels and, on a match,
     * returns the matching "_value" resource string in its place. Input that matches none comes
     * back unchanged, and null or empty input returns "". buildOrderDetails feeds it the address
     * nickname to get the delivery type.
     */
    public static String translateDeliveryType(String deliveryMethod) {
        if (TextUtils.isEmpty(deliveryMethod)) {
            return "";
        }
        if (deliveryMethod.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.direction_envio_domicilio))) {
            deliveryMethod = CommonUtils.getStringSafe(R.string.direction_envio_domicilio_value);
        } else if (deliveryMethod.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.direction_entrega_cnc))) {
            deliveryMethod = CommonUtils.getStringSafe(R.string.direction_entrega_cnc_value);
        } else if (deliveryMethod.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.compra_en_tienda))) {
            deliveryMethod = CommonUtils.getStringSafe(R.string.compra_en_tienda_value);
        }
        return deliveryMethod;
    }

    /**
     * Sets an item row's status text, status color, status date, date label and date color. The
     * branches are tested in a fixed priority and the first match wins: cancelled, no tracking,
     * payment pending, payment expired, delivered, then the in-transit default. For example, an
     * item that is both cancelled and payment pending shows as cancelled. The date color starts as
     * lead, and only the pending, delivered and default branches set it again.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void applyItemStatus(boolean hasTracking, String purchaseDate,
                                        Items item, ProductDetails productDetails) {
        boolean isCancelled = BooleanUtils.isTrue(item.getCancelled());
        boolean isPaymentPending = BooleanUtils.isTrue(item.getPaymentPending());
        boolean isPaymentExpired = BooleanUtils.isTrue(item.getPaymentExpired());
        // These three values are normalized to "", so the equals calls and the toLowerCase below
        // never run on null.
        String cancelDate = !TextUtils.isEmpty(item.getCancellationDate()) ? item.getCancellationDate() : "";
        String estimatedDate = !TextUtils.isEmpty(item.getEstimatedDeliveryDate()) ? item.getEstimatedDeliveryDate() : "";
        String deliveryStatus = !TextUtils.isEmpty(item.getDeliveryStatus()) ? item.getDeliveryStatus() : "";

        productDetails.setHasTracking(hasTracking);
        productDetails.setDateColor(AppSession.getInstance().getRemoteConfig().getColor(R.color.lead));

        // A cancelled item shows its cancellation date. The label is set only when that date
        // exists, so an empty date leaves both the date and the label blank.
        if (isCancelled) {
            productDetails.setStatus(AppSession.getInstance().getRemoteConfig().getString(R.string.cancel));
            productDetails.setStatusColor(AppSession.getInstance().getRemoteConfig().getColor(R.color.error));
            productDetails.setStatusDate(cancelDate);
            productDetails.setStatusDateLabel(!cancelDate.equals("") ? AppSession.getInstance().getRemoteConfig().getString(R.string.cancellations_canceled_date) : "");
        } else if (!hasTracking) {
            productDetails.setStatus(AppSession.getInstance().getRemoteConfig().getString(R.string.cancellations_buyed_in_store));
            productDetails.setStatusColor(AppSession.getInstance().getRemoteConfig().getColor(R.color.lead));
            productDetails.setStatusDate(purchaseDate);
            productDetails.setStatusDateLabel(!purchaseDate.equals("") ? AppSession.getInstance().getRemoteConfig().getString(R.string.delivery_date) : "");
        } else if (isPaymentPending) {
            productDetails.setStatus(AppSession.getInstance().getRemoteConfig().getString(R.string.cancellations_pending_pay));
            productDetails.setStatusColor(AppSession.getInstance().getRemoteConfig().getColor(R.color.warn));
            productDetails.setStatusDate("");
            productDetails.setStatusDateLabel("");
            // The date color turns warn when the estimate is missing, and the literal text "null"
            // counts as missing here. The status date and label are both blanked.
            productDetails.setDateColor(estimatedDate.equals("") || estimatedDate.equals("null") ? AppSession.getInstance().getRemoteConfig().getColor(R.color.warn) : AppSession.getInstance().getRemoteConfig().getColor(R.color.lead));
        } else if (isPaymentExpired) {
            productDetails.setStatus(AppSession.getInstance().getRemoteConfig().getString(R.string.cancellations_expired));
            productDetails.setStatusColor(AppSession.getInstance().getRemoteConfig().getColor(R.color.error));
            productDetails.setStatusDate("");
            productDetails.setStatusDateLabel("");
        } else if (deliveryStatus.toLowerCase().contains("entregado")) {
            productDetails.setStatus(!TextUtils.isEmpty(item.getDeliveryStatus()) ? item.getDeliveryStatus() : "");
            productDetails.setStatusColor(AppSession.getInstance().getRemoteConfig().getColor(R.color.fine));
            productDetails.setStatusDate(purchaseDate);
            productDetails.setStatusDateLabel(AppSession.getInstance().getRemoteConfig().getString(R.string.delivery_date));
            productDetails.setDateColor(AppSession.getInstance().getRemoteConfig().getColor(R.color.lead));
        } else {
            // Default, in-transit case: the raw delivery status is shown in the fine color. With
            // an estimate such as "12/05", the row shows "12/05" under the delivery-date label in
            // lead. With an estimate of "" or "null", the date slot holds the order_no_show_fee
            // text instead, the label is blank and the color is warn.
            productDetails.setStatus(!TextUtils.isEmpty(item.getDeliveryStatus()) ? item.getDeliveryStatus() : "");
            productDetails.setStatusColor(AppSession.getInstance().getRemoteConfig().getColor(R.color.fine));
            productDetails.setStatusDate(estimatedDate.equals("") || estimatedDate.equals("null") ? AppSession.getInstance().getRemoteConfig().getString(R.string.order_no_show_fee) : estimatedDate);
            productDetails.setStatusDateLabel(estimatedDate.equals("") || estimatedDate.equals("null") ? "" : AppSession.getInstance().getRemoteConfig().getString(R.string.delivery_date));
            productDetails.setDateColor(estimatedDate.equals("") || estimatedDate.equals("null") ? AppSession.getInstance().getRemoteConfig().getColor(R.color.warn) : AppSession.getInstance().getRemoteConfig().getColor(R.color.lead));
        }
        // Every row starts unselected, whatever branch ran above.
        productDetails.setSelected(false);
    }

    /**
     * Sends one "my shoppings" event per row built by buildOrderList. Each event carries the row's
     * order reference, reference, event number, status text, delivery estimation and revenue in a
     * Bundle. The boleta, alerta and forma_de_pago keys are always sent as "". A null or empty
     * list sends nothing. Because the rows are already built, the status sent is the text that
     * applyItemStatus chose.
     */
    private static void publishOrderAnalytics(ArrayList<ProductDetails> list) {
        if (list == null || list.size() <= 0) return;
        for (ProductDetails pi : list) {
            String brand = !TextUtils.isEmpty(pi.getStoreName()) ? pi.getStoreName() : "";
            Bundle bundle = new Bundle();
            bundle.putString("phase", CommonUtils.getStringSafe(R.string.shoppings_tag_attribute_phase_home));
            bundle.putString("order", pi.getOrderRef());
            bundle.putString("reference", pi.getReference());
            bundle.putString("boleta", "");
            bundle.putString("event_mr", pi.getEventNumber());
            bundle.putString("status", pi.getStatus());
            bundle.putString("tienda", brand.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.shoppings_online)) ? CommonUtils.getStringSafe(R.string.shoppings_internet) : CommonUtils.getStringSafe(R.string.shoppings_internet));
            bundle.putString("delivery_estimation", pi.getDeliveryEstimation());
            bundle.putString("alerta", "");
            // Revenue is sent as text through String.valueOf, so a numeric value such as 0.0 goes
            // out as "0.0".
            bundle.putString("revenue", String.valueOf(pi.getRevenue()));
            bundle.putString("forma_de_pago", "");
            LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.shoppings_tag_event_my_shoppings), bundle,
                    ShoppingAppApplication.getAppContext());
        }
    }

    /**
     * Builds a ServiceOrder from a service ticket, reusing its fields. The name holds the status
     * code, accepted holds the closed-tickets flag, quantity holds the in-process count, comment
     * holds the ticket id, and address holds Spanish text for the user. A null ticket returns
     * null, and callers use that null to mean the item has no service order.
     */
    private static ServiceOrder buildServiceTicket(ConsultingServiceTickets apiTicket) {
        if (apiTicket == null) return null;
        ServiceOrder ticket = new ServiceOrder();
        // The name is never null, so the equalsIgnoreCase chain below and serviceStatusColor later
        // always get a value.
        ticket.setName(!TextUtils.isEmpty(apiTicket.getStatus()) ? apiTicket.getStatus() : "");
        ticket.setAccepted(BooleanUtils.isTrue(apiTicket.getClosedTickets()));
        // A null in-process count becomes 0 rather than being unboxed.
        ticket.setQuantity(apiTicket.getTicketsInProcess() != null ? apiTicket.getTicketsInProcess() : 0);
        ticket.setComment(apiTicket.getSiebelTicketId() != null ? apiTicket.getSiebelTicketId() : "");
        // A status code not in this chain leaves the user text as "". Matching ignores case, so
        // "service_done" also gives "Servicio finalizado".
        String content = "";
        if (ticket.getName().equalsIgnoreCase("TICKET_CREATED")) {
            content = "Servicio solicitado";
        } else if (ticket.getName().equalsIgnoreCase("SERVICE_TODAY")) {
            content = "Hoy se realiza tu servicio";
        } else if (ticket.getName().equalsIgnoreCase("SERVICE_DONE")) {
            content = "Servicio finalizado";
        } else if (ticket.getName().equalsIgnoreCase("SERVICE_CANCELLED")) {
            content = "Servicio cancelado";
        } else if (ticket.getName().equalsIgnoreCase("SERVICE_PENDING")) {
            content = "Tu servicio está pendiente";
        }
        ticket.setAddress(content);
        return ticket;
    }

    /**
     * Builds the detail screen model from a details response, with one ProductItem per order in
     * array order. The total is summed across orders. Fields stored on the ShippingProduct itself
     * are overwritten by each order in turn, so the last order's values win: gift registry,
     * estimated date, order number, celebrant, event and option info, plus payment info for orders
     * that have payments. When isInBox is true, the billing text is blanked, which turns off both
     * invoice flags. A null orders array returns an empty item list with total 0 and singleOrder
     * false.
     */
    public static ShippingProduct buildOrderDetails(GetDetailsDto details, boolean isInBox) {
        ShippingProduct shippingProduct = new ShippingProduct();
        // The total starts at 0 so each order's total can be added to it below.
        shippingProduct.setTotal(0D);
        ArrayList<ProductItem> productItemList = new ArrayList<>();
        boolean isFinished = false;
        if (details.getDetailsOrders() != null) {
            // A single order marks the result as a single order. With three orders, for example,
            // isFinished is false and every ProductItem is flagged as part of multiple orders.
            isFinished = (details.getDetailsOrders().length == 1);
            for (DetailsOrder detailsOrder : details.getDetailsOrders()) {
                String email = TextUtils.isEmpty(detailsOrder.getEmail()) ? "" : detailsOrder.getEmail();
                String boxNumber = !TextUtils.isEmpty(detailsOrder.getLpBarCodeNbr()) ? detailsOrder.getLpBarCodeNbr() : "";
                String ref = !TextUtils.isEmpty(detailsOrder.getOrderRef()) ? detailsOrder.getOrderRef() : "";
                String facturacion = !TextUtils.isEmpty(detailsOrder.getFacturacion()) && !isInBox ? detailsOrder.getFacturacion() : "";
                boolean invoiceGenerated = BooleanUtils.isTrue(detailsOrder.getInvoiceGenerated());
                String boleta = !TextUtils.isEmpty(detailsOrder.getBoleta()) ? detailsOrder.getBoleta() : "";
                String tienda = !TextUtils.isEmpty(detailsOrder.getTienda()) ? detailsOrder.getTienda() : "";
                String terminal = !TextUtils.isEmpty(detailsOrder.getTerminal()) ? detailsOrder.getTerminal() : "";
                String canal = !TextUtils.isEmpty(detailsOrder.getCanal()) ? detailsOrder.getCanal() : "";
                // Reads the first item's date. An order with no items gives "".
                String estimatedDate = detailsOrder.getItems() != null && detailsOrder.getItems().size() > 0 && !TextUtils.isEmpty(detailsOrder.getItems().get(0).getEstimatedDeliveryDate()) ? detailsOrder.getItems().get(0).getEstimatedDeliveryDate() : "";
                // A missing order total counts as 0, so it adds nothing to the sum.
                Double total = detailsOrder.getTotal() != null ? detailsOrder.getTotal() : 0;

                ProductItem productItem = new ProductItem();
                productItem.setOrderRef(ref);
                productItem.setMultipleOrders(!isFinished);
                productItem.setFacturacion(facturacion);
                productItem.setMarketPlace(BooleanUtils.isTrue(detailsOrder.getMarketPlace()));
                productItem.setEmail(email);
                productItem.setCanal(canal);
                productItem.setBarCode(boxNumber);
                // Running sum across orders: totals of 100.0 and 50.5 give 150.5.
                shippingProduct.setTotal(shippingProduct.getTotal() + total);
                // Overwritten for each order, so the last order's gift-registry flag is the one
                // kept.
                shippingProduct.setGiftRegistry(BooleanUtils.isTrue(detailsOrder.getGiftRegistry()));
                shippingProduct.setEstimatedDate(estimatedDate);
                shippingProduct.setEstimatedDateLabel(AppSession.getInstance().getRemoteConfig().getString(R.string.estimated_date));
                // The formatted order number is rebuilt from each order's reference, so the final
                // value shows the last order's reference.
                shippingProduct.setOrderNumber(AppSession.getInstance().getRemoteConfig().getString(R.string.my_shoppings_order_number, ref));

                String celebrantName = !TextUtils.isEmpty(detailsOrder.getCelebrantName()) ? detailsOrder.getCelebrantName() : "";
                String eventName = !TextUtils.isEmpty(detailsOrder.getEventName()) ? detailsOrder.getEventName() : "";
                String eventNumber = !TextUtils.isEmpty(detailsOrder.getEventNumber()) ? detailsOrder.getEventNumber() : "";

                shippingProduct.setCelebrantName(celebrantName);
                shippingProduct.setEventName(eventName);
                shippingProduct.setEventNumber(eventNumber);

                ProductDetail productDetail = new ProductDetail();
                productDetail.setCelebrantName(celebrantName);
                productDetail.setEventName(eventName);
                productDetail.setEventNumber(eventNumber);
                productItem.setProductDetail(productDetail);

                productItem.setGiftRegistry(BooleanUtils.isTrue(detailsOrder.getGiftRegistry()));

                // Option info is set only for an order with an address. Otherwise the
                // ShippingProduct keeps the value from an earlier order, if any.
                if (detailsOrder.getAddress() != null) {
                    OptionInfo optionInfo = new OptionInfo();
                    // The address nickname goes through translateDeliveryType to become the
                    // delivery type, and the whole address is formatted by formatAddress.
                    optionInfo.setDeliveryType(OrderMapper.translateDeliveryType(detailsOrder.getAddress().getNickName()));
                    optionInfo.setNickName(detailsOrder.getAddress().getHomeAddressNickName() == null || detailsOrder.getAddress().getHomeAddressNickName().isEmpty() ? "" : detailsOrder.getAddress().getHomeAddressNickName());
                    optionInfo.setAddress(OrderMapper.formatAddress(detailsOrder.getAddress()));
                    shippingProduct.setOptionInfo(optionInfo);
                }

                // These defaults stay "" or 0 when the order has no payment data, and the
                // ProductVariant below is filled from them either way.
                String cardSuffix = "";
                String cardType = "";
                String paymentMethod = "";
                Double amountPayedWithWallet = 0D;
                String cardName = "";
                String chargeNumber = "";
                String openPayFolio = "";
                String openPayExpiryMessage = "";
                String openPayExpiryDate = "";
                String openPayStatus = "";
                // When the payment list is null or empty, this block is skipped. The
                // ShippingProduct then keeps any payment info from an earlier order, and the
                // item's invoice flag is never set.
                if (detailsOrder.getPaymentInfo() != null && detailsOrder.getPaymentInfo().size() > 0) {
                    Attribute2 paymentAttribute = new Attribute2();
                    // only the first payment is read
                    Iterator<DetailsPayment> paymentIterator = detailsOrder.getPaymentInfo().iterator();
                    if (paymentIterator.hasNext()) {
                        DetailsPayment payment = paymentIterator.next();
                        paymentMethod = !TextUtils.isEmpty(payment.getPaymentType()) ? payment.getPaymentType() : "";
                        if (payment.getCardPayment() != null) {
                            cardType = !TextUtils.isEmpty(payment.getCardPayment().getCardType()) ? payment.getCardPayment().getCardType() : "";
                            cardSuffix = !TextUtils.isEmpty(payment.getCardPayment().getCardSuffix()) ? payment.getCardPayment().getCardSuffix() : "";
                            // A suffix of "1234" becomes "*1234", and an empty suffix stays empty.
                            cardSuffix = cardSuffix.isEmpty() ? cardSuffix : "*".concat(cardSuffix);
                            cardName = ShoppingUtils.getCardName(cardType);
                        }
                        // When a payment carries more than one kind of sub-object, each later
                        // block overwrites cardName. The card, wallet, second wallet and reference
                        // checks therefore decide the final name by their order.
                        if (payment.getDigitalWallet() != null) {
                            cardName = AppSession.getInstance().getRemoteConfig().getString(R.string.pdp_digital_wallet);
                            if (!TextUtils.isEmpty(payment.getDigitalWallet().getDwAccountNumber())) {
                                String dwAccount = "";
                                dwAccount = payment.getDigitalWallet().getDwAccountNumber();
                            }
                            // A wallet promotion amount becomes the wallet amount, which is
                            // formatted for display further down only when it is non-zero.
                            if (payment.getDigitalWallet().getPromotionAmount() != null) {
                                amountPayedWithWallet = payment.getDigitalWallet().getPromotionAmount();
                            }
                        }
                        if (payment.getPayPal() != null) {
                            cardName = AppSession.getInstance().getRemoteConfig().getString(R.string.paypal);
                            String payPalFoli = "";
                            String payPalOrderNumber = "";
                            if (!TextUtils.isEmpty(payment.getPayPal().getFolioPago())) {
                                payPalFoli = payment.getPayPal().getFolioPago();
                            }
                            if (!TextUtils.isEmpty(payment.getPayPal().getFolioPaypal())) {
                                payPalOrderNumber = payment.getPayPal().getFolioPaypal();
                            }
                        }
                        // Reads the reference payment's status, expiry text, expiry date and
                        // reference, each left "" when missing. The status and reference feed the
                        // ProductVariant, and the reference also decides the transfer or cash name
                        // below.
                        if (payment.getOpenPayPayment() != null) {
                            openPayStatus = !TextUtils.isEmpty(payment.getOpenPayPayment().getEstatus()) ? payment.getOpenPayPayment().getEstatus() : "";
                            if (!TextUtils.isEmpty(payment.getOpenPayPayment().getOpenPayExiryMessage())) {
                                openPayExpiryMessage = payment.getOpenPayPayment().getOpenPayExiryMessage();
                            }
                            if (!TextUtils.isEmpty(payment.getOpenPayPayment().getOpenPayExpiryDateAndTim())) {
                                openPayExpiryDate = payment.getOpenPayPayment().getOpenPayExpiryDateAndTim();
                            }
                            if (!TextUtils.isEmpty(payment.getOpenPayPayment().getOpenPayReference())) {
                                openPayFolio = payment.getOpenPayPayment().getOpenPayReference();
                            }
                            // a reference not paid at a store is a transfer; everything else is cash
                            cardName = (!openPayFolio.equals("") &&
                                    (detailsOrder.getPaymentInfo().get(0) == null ||
                                    !detailsOrder.getPaymentInfo().get(0).getOpenPayPayment().getPaymentMethod().equalsIgnoreCase("OPENPAY_STORE")))
                                    ? AppSession.getInstance().getRemoteConfig().getString(R.string.transferencia) :
                                    AppSession.getInstance().getRemoteConfig().getString(R.string.efectivo);
                        }
                        // The charge number ends up on the ProductVariant.
                        if (payment.getChargeNumber() != null) {
                            chargeNumber = !TextUtils.isEmpty(payment.getChargeNumber()) ? payment.getChargeNumber() : "";
                        }
                    }
                    // Payment details for the ShippingProduct. This attribute is replaced by each
                    // order that has payments, so the last such order's payment is what the screen
                    // gets.
                    paymentAttribute.setTitle("Forma de pago");
                    paymentAttribute.setCardType(cardType);
                    paymentAttribute.setCardSuffix(cardSuffix);
                    paymentAttribute.setCardName(cardName);
                    paymentAttribute.setPaymentType(paymentMethod);
                    // A wallet amount of 0 shows as "". A value of 150.0 is passed through
                    // PriceUtils.formatPrice.
                    paymentAttribute.setWalletAmount(amountPayedWithWallet != 0 ? PriceUtils.formatPrice(amountPayedWithWallet) : "");
                    paymentAttribute.setFacturacion(facturacion);
                    // The invoice flag goes to exactly one level. It is set on the payment
                    // attribute for a single order and on the item for multiple orders. Both
                    // require non-empty billing text and no invoice generated yet. Example: one
                    // order with billing text and no invoice gives true here and false on the
                    // item.
                    paymentAttribute.setInvoiceAvailable(!facturacion.equals("") && isFinished && !invoiceGenerated);
                    shippingProduct.setPaymentInfo(paymentAttribute);
                    productItem.setInvoiceAvailable(!facturacion.equals("") && !isFinished && !invoiceGenerated);
                }
                // Holds the store receipt, store, terminal, charge number and reference payment
                // fields for this order.
                ProductVariant productVariant = new ProductVariant();
                productVariant.setBoleta(boleta);
                productVariant.setTienda(tienda);
                productVariant.setTerminal(terminal);
                productVariant.setChargeNumber(chargeNumber);
                productVariant.setOpenPayStatus(openPayStatus);
                productVariant.setOpenPayReference(openPayFolio);

                // Despite its type, this list holds one row per purchased item, filled from each
                // item's name, ids, image, variant attributes, price, quantity, seller and
                // delivery status.
                ArrayList<DeliveryAddress2> productIconList = new ArrayList<>();
                if (detailsOrder.getItems() != null && detailsOrder.getItems().size() > 0) {
                    for (DetailsItems orderInfoForMyPurchasesByEmail : detailsOrder.getItems()) {
                        String displayName = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getDisplayName()) ? orderInfoForMyPurchasesByEmail.getDisplayName() : "";
                        String itemProductType = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getSkuId()) ? orderInfoForMyPurchasesByEmail.getSkuId() : "";
                        String productId = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getProductId()) ? orderInfoForMyPurchasesByEmail.getProductId() : "";
                        String image = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getSmallImage()) ? orderInfoForMyPurchasesByEmail.getSmallImage() : "";
                        String itemDeliveryMethod = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getPromotion()) ? orderInfoForMyPurchasesByEmail.getPromotion() : "";
                        String sellerName = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getSellerName()) ? orderInfoForMyPurchasesByEmail.getSellerName() : "";
                        String brandId = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getBrandId()) ? orderInfoForMyPurchasesByEmail.getBrandId() : "";
                        String itemEstimatedDate = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getEstimatedDeliveryDate()) ? orderInfoForMyPurchasesByEmail.getEstimatedDeliveryDate() : "";
                        String status = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getDeliveryStatus()) ? orderInfoForMyPurchasesByEmail.getDeliveryStatus() : "";
                        String type = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getProductType()) ? orderInfoForMyPurchasesByEmail.getProductType() : "";
                        String color = "";
                        String size = "";
                        String prorrateoTelefono = "";
                        String dimensions = "";
                        String texture = "";
                        // Variant fields stay "" when the item has no variant info.
                        if (orderInfoForMyPurchasesByEmail.getVariantInfo() != null) {
                            color = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getVariantInfo().getColor()) ? orderInfoForMyPurchasesByEmail.getVariantInfo().getColor() : "";
                            size = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getVariantInfo().getSize()) ? orderInfoForMyPurchasesByEmail.getVariantInfo().getSize() : "";
                            prorrateoTelefono = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getVariantInfo().getMaterial()) ? orderInfoForMyPurchasesByEmail.getVariantInfo().getMaterial() : "";
                            dimensions = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getVariantInfo().getDimensions()) ? orderInfoForMyPurchasesByEmail.getVariantInfo().getDimensions() : "";
                            texture = !TextUtils.isEmpty(orderInfoForMyPurchasesByEmail.getVariantInfo().getTexture()) ? orderInfoForMyPurchasesByEmail.getVariantInfo().getTexture() : "";
                        }
                        double itemTotal = orderInfoForMyPurchasesByEmail.getItemTotal();
                        int cantidad = orderInfoForMyPurchasesByEmail.getQuantity();

                        DeliveryAddress2 deliveryAddress2 = new DeliveryAddress2();
                        deliveryAddress2.setDisplayName(displayName);
                        deliveryAddress2.setSkuId(itemProductType);
                        deliveryAddress2.setProductId(productId);
                        deliveryAddress2.setImage(image);
                        deliveryAddress2.setPromotion(itemDeliveryMethod);
                        deliveryAddress2.setColor(color);
                        deliveryAddress2.setSize(size);
                        deliveryAddress2.setMaterial(prorrateoTelefono);
                        deliveryAddress2.setDimensions(dimensions);
                        deliveryAddress2.setTexture(texture);
                        deliveryAddress2.setSelected(false);
                        deliveryAddress2.setItemTotal(itemTotal);
                        deliveryAddress2.setQuantity(cantidad);
                        deliveryAddress2.setSellerName(sellerName);
                        deliveryAddress2.setBrandId(brandId);
                        deliveryAddress2.setEstimatedDeliveryDate(itemEstimatedDate);
                        deliveryAddress2.setDeliveryStatus(status);
                        deliveryAddress2.setProductType(type);

                        productIconList.add(deliveryAddress2);

                        // Overwritten for each item, so the order's paymentPending flag reflects
                        // only its last item.
                        productVariant.setPaymentPending(BooleanUtils.isTrue(orderInfoForMyPurchasesByEmail.getPaymentPending()));
                    }
                }

                productItem.setProductVariant(productVariant);
                productItem.setDeliveryAddresses(productIconList);
                // One ProductItem per order, added in the order of the response array.
                productItemList.add(productItem);
            }
        }
        shippingProduct.setProductItems(productItemList);
        // Mirrors isFinished: true only when the response held exactly one order.
        shippingProduct.setSingleOrder(isFinished);
        return shippingProduct;
    }


    /**
     * Turns every item of every order into its own ProductDetails row, copying the order-level
     * fields onto each item's row. Orders with a null item list are skipped, and a null input list
     * returns an empty list. After all rows are built, one analytics event per row is published.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static ArrayList<ProductDetails> buildOrderList(ArrayList<Orders> apiOrders) {
        ArrayList<ProductDetails> productList = new ArrayList<>();
        if (apiOrders != null) {
            for (Orders order : apiOrders) {
                if (order.getItems() != null) {
                    // Read once per order and copied to every item row of that order.
                    String ref = !TextUtils.isEmpty(order.getOrderRef()) ? order.getOrderRef() : "";
                    String purchaseDate = !TextUtils.isEmpty(order.getPurchaseDate()) ? order.getPurchaseDate() : "";
                    String eventNumber = !TextUtils.isEmpty(order.getEventNumber()) ? order.getEventNumber() : "";
                    // estimatedDate holds the order's delivery date and deliveryDate holds its
                    // purchase date. They are stored as the row's delivery date and purchase date
                    // below.
                    String estimatedDate = !TextUtils.isEmpty(order.getDeliveryDate()) ? order.getDeliveryDate() : "";
                    String deliveryDate = !TextUtils.isEmpty(order.getPurchaseDate()) ? order.getPurchaseDate() : "";
                    String canal = !TextUtils.isEmpty(order.getCanal()) ? order.getCanal() : "";
                    String shipId = !TextUtils.isEmpty(order.getSourceShipId()) ? order.getSourceShipId() : "";
                    String sourceOrderId = !TextUtils.isEmpty(order.getSourceOrderId()) ? order.getSourceOrderId() : "";
                    // A missing tracking flag counts as false, which sends the row to the in-store
                    // purchase branch of applyItemStatus.
                    boolean hasTracking = BooleanUtils.isTrue(order.getHasTracking());
                    for (Items item : order.getItems()) {
                        ProductDetails productDetails = new ProductDetails();
                        productDetails.setGiftWithPurchase(BooleanUtils.isTrue(item.getGiftWithPurchase()));
                        productDetails.setProductId(!TextUtils.isEmpty(item.getProductId()) ? item.getProductId() : "");
                        productDetails.setItemId(!TextUtils.isEmpty(item.getItemId()) ? item.getItemId() : "");
                        productDetails.setSkuId(!TextUtils.isEmpty(item.getSkuId()) ? item.getSkuId() : "");
                        productDetails.setDisplayName(!TextUtils.isEmpty(item.getDisplayName()) ? item.getDisplayName() : "");
                        productDetails.setOrderRef(ref);
                        productDetails.setEventNumber(eventNumber);
                        productDetails.setDeliveryDate(estimatedDate);
                        productDetails.setPurchaseDate(deliveryDate);
                        productDetails.setSomsCancelStatus(BooleanUtils.isTrue(item.getSomsCancelStatus()));
                        productDetails.setSourceShipId(shipId);
                        productDetails.setSourceOrderId(sourceOrderId);
                        productDetails.setSmallImage(!TextUtils.isEmpty(item.getSmallImage()) ? item.getSmallImage() : "");
                        // A missing quantity counts as 1, and the maximum quantity starts equal to
                        // it. Example: quantity 3 gives quantity 3 and max 3.
                        productDetails.setQuantity(item.getQuantity() != null ? item.getQuantity() : 1);
                        productDetails.setMaxQuantity(productDetails.getQuantity());
                        productDetails.setProductType(!TextUtils.isEmpty(item.getProductType()) ? item.getProductType() : "");
                        productDetails.setCanal(canal);
                        // The status is set here, before the service ticket. applyTrackingInfo
                        // later compares this status text with the pending-payment string.
                        applyItemStatus(hasTracking, purchaseDate, item, productDetails);
                        productDetails.setServiceOrder(buildServiceTicket(item.getConsultingServiceTickets()));
                        // True exactly when buildServiceTicket returned a ticket, which happens
                        // when the item carries ticket data.
                        productDetails.setHasServiceOrder(productDetails.getServiceOrder() != null);
                        if (productDetails.getServiceOrder() != null) {
                            productDetails.setServiceStatusText(productDetails.getServiceOrder().getAddress());
                            // The color is derived from the status code kept in the ticket's name.
                            productDetails.setServiceStatusColor(serviceStatusColor(productDetails.getServiceOrder().getName()));
                        }
                        String color = "";
                        String size = "";
                        String prorrateoTelefono = "";
                        String dimensions = "";
                        String texture = "";
                        if (item.getVariantInfo() != null) {
                            color = !TextUtils.isEmpty(item.getVariantInfo().getColor()) ? item.getVariantInfo().getColor() : "";
                            size = !TextUtils.isEmpty(item.getVariantInfo().getSize()) ? item.getVariantInfo().getSize() : "";
                            prorrateoTelefono = !TextUtils.isEmpty(item.getVariantInfo().getMaterial()) ? item.getVariantInfo().getMaterial() : "";
                            dimensions = !TextUtils.isEmpty(item.getVariantInfo().getDimensions()) ? item.getVariantInfo().getDimensions() : "";
                            texture = !TextUtils.isEmpty(item.getVariantInfo().getTexture()) ? item.getVariantInfo().getTexture() : "";
                        }
                        productDetails.setColor(color);
                        productDetails.setSize(size);
                        productDetails.setMaterial(prorrateoTelefono);
                        productDetails.setDimensions(dimensions);
                        productDetails.setTexture(texture);
                        productList.add(productDetails);
                    }
                }
            }
        }
        //publish analytics
        publishOrderAnalytics(productList);
        // Analytics events are sent every time this method runs, one per returned row, before the
        // list goes back to the caller.
        return productList;
    }

    /**
     * Overlays a tracking response onto an existing row and returns the same object. Address
     * fields are either copied or reset to "". Delivery stages are rebuilt from up to four stages,
     * and the four service-availability flags are recomputed from the service names.
     * pi.getStatus() must be non-null whenever stage 1 is present; buildOrderList guarantees that
     * through applyItemStatus.
     */
    public static ProductDetails applyTrackingInfo(ProductDetails pi, TrackItemDto trackItemDto) {
        // Missing totals become 0. Present ones are narrowed from their numeric type to float.
        pi.setTotal(trackItemDto.getTotal() != null ? trackItemDto.getTotal().floatValue() : 0);
        pi.setItemTotal(trackItemDto.getItemTotal() != null ? trackItemDto.getItemTotal().floatValue() : 0);
        pi.setChargeNumber(!TextUtils.isEmpty(trackItemDto.getChargeNumber()) ? trackItemDto.getChargeNumber() : "");
        pi.setDepartmentId(!TextUtils.isEmpty(trackItemDto.getDepartmentId()) ? trackItemDto.getDepartmentId() : "");
        pi.setPersonalPurchase(BooleanUtils.isTrue(trackItemDto.getPersonalpurchase()));
        pi.setBrandId(!TextUtils.isEmpty(trackItemDto.getBrandId()) ? trackItemDto.getBrandId() : "");
        pi.setSourceOrderId(!TextUtils.isEmpty(trackItemDto.getSourceOrderId()) ? trackItemDto.getSourceOrderId() : "");
        // Only the ticket is replaced here. hasServiceOrder and the service status text and color
        // keep the values that buildOrderList set.
        pi.setServiceOrder(buildServiceTicket(trackItemDto.getConsultingServiceTickets()));
        pi.setSellerName(!TextUtils.isEmpty(trackItemDto.getSellerName()) ? trackItemDto.getSellerName() : "");
        pi.setSellerOperatorId(!TextUtils.isEmpty(trackItemDto.getSellerOperatorId()) ? trackItemDto.getSellerOperatorId() : "");
        pi.setRatingsGiven(BooleanUtils.isTrue(trackItemDto.getRatingsGiven()));
        pi.setTrackingOrderRef(trackItemDto.getOrderRef());
        pi.setCelebrantName(!TextUtils.isEmpty(trackItemDto.getCelebrantName()) ? trackItemDto.getCelebrantName() : "");
        // The event name is always cleared on tracking, whatever the list row held.
        pi.setEventName("");
        // Overwrites the gift-with-purchase flag from the item with the tracking response's
        // gift-registry flag.
        pi.setGiftWithPurchase(BooleanUtils.isTrue(trackItemDto.getGiftRegistry()));
        pi.setParcelNumber(!TextUtils.isEmpty(trackItemDto.getParcelNumber()) ? trackItemDto.getParcelNumber() : "");
        pi.setDeliveryPartner(!TextUtils.isEmpty(trackItemDto.getDeliveryPartner()) ? trackItemDto.getDeliveryPartner() : "");
        pi.setTrackingUrl(!TextUtils.isEmpty(trackItemDto.getTrackingURL()) ? trackItemDto.getTrackingURL() : "");
        if (trackItemDto.getAddress() != null) {
            pi.setAddressNickName(!TextUtils.isEmpty(trackItemDto.getAddress().getNickName()) ? trackItemDto.getAddress().getNickName() : "");
            pi.setHomeAddressNickName(!TextUtils.isEmpty(trackItemDto.getAddress().getHomeAddressNickName()) ? trackItemDto.getAddress().getHomeAddressNickName() : "");
            pi.setStreet(!TextUtils.isEmpty(trackItemDto.getAddress().getStreet()) ? trackItemDto.getAddress().getStreet() : "");
            pi.setEntreLasCalles(!TextUtils.isEmpty(trackItemDto.getAddress().getEntreLasCalles()) ? trackItemDto.getAddress().getEntreLasCalles() : "");
            pi.setCiudad(!TextUtils.isEmpty(trackItemDto.getAddress().getCiudad()) ? trackItemDto.getAddress().getCiudad() : "");
            pi.setEstado(!TextUtils.isEmpty(trackItemDto.getAddress().getEstado()) ? trackItemDto.getAddress().getEstado() : "");
            pi.setPais(!TextUtils.isEmpty(trackItemDto.getAddress().getPais()) ? trackItemDto.getAddress().getPais() : "");
            pi.setMuncipioDelegacion(!TextUtils.isEmpty(trackItemDto.getAddress().getMuncipioDelegacion()) ? trackItemDto.getAddress().getMuncipioDelegacion() : "");
            pi.setExteriorNumber(!TextUtils.isEmpty(trackItemDto.getAddress().getExteriorNumber()) ? trackItemDto.getAddress().getExteriorNumber() : "");
            pi.setCodigoPostal(!TextUtils.isEmpty(trackItemDto.getAddress().getCodigoPostal()) ? trackItemDto.getAddress().getCodigoPostal() : "");
            pi.setPhone(!TextUtils.isEmpty(trackItemDto.getAddress().getPhone()) ? trackItemDto.getAddress().getPhone() : "");
            pi.setOfficePhoneNumber(!TextUtils.isEmpty(trackItemDto.getAddress().getOfficePhoneNumber()) ? trackItemDto.getAddress().getOfficePhoneNumber() : "");
            pi.setCellPhone(!TextUtils.isEmpty(trackItemDto.getAddress().getCellPhone()) ? trackItemDto.getAddress().getCellPhone() : "");
            pi.setYcalle(!TextUtils.isEmpty(trackItemDto.getAddress().getYcalle()) ? trackItemDto.getAddress().getYcalle() : "");
        } else {
            pi.setHomeAddressNickName("");
            pi.setAddressNickName("");
            pi.setStreet("");
            pi.setEntreLasCalles("");
            pi.setCiudad("");
            pi.setEstado("");
            pi.setPais("");
            pi.setMuncipioDelegacion("");
            pi.setExteriorNumber("");
            pi.setCodigoPostal("");
            pi.setPhone("");
            pi.setOfficePhoneNumber("");
            pi.setCellPhone("");
            pi.setYcalle("");
        }
        if (trackItemDto.getDeliveryStatus() != null) {
            DeliveryStatus deliveryStatus = trackItemDto.getDeliveryStatus();
            ArrayList<StringPair> stages = new ArrayList<>();
            // Starts from the response's current status, "" when missing. Stages are appended in
            // order 1 to 4 and empty ones are skipped. For example, stages 1 and 3 alone give a
            // two-element list, each element pairing a stage name with its date or "".
            String actualStatus = !TextUtils.isEmpty(deliveryStatus.getCurrentStatus()) ? deliveryStatus.getCurrentStatus() : "";

            if (!TextUtils.isEmpty(deliveryStatus.getStage1())) {
                String stage1 = deliveryStatus.getStage1();
                // When the row's status is the pending-payment text, the current status shown
                // becomes the stage 1 name. For example, stage 1 "Pedido recibido" replaces
                // whatever current status the response gave.
                if (pi.getStatus().equalsIgnoreCase(AppSession.getInstance().getRemoteConfig().getString(R.string.cancellations_pending_pay))) {
                    actualStatus = stage1;
                }
                stages.add(new StringPair(stage1, !TextUtils.isEmpty(deliveryStatus.getStage1Date()) ? deliveryStatus.getStage1Date() : ""));
            }
            if (!TextUtils.isEmpty(deliveryStatus.getStage2())) {
                StringPair stage2 = new StringPair(deliveryStatus.getStage2(), !TextUtils.isEmpty(deliveryStatus.getStage2Date()) ? deliveryStatus.getStage2Date() : "");
                stages.add(stage2);
            }
            StringPair stage3;
            if (!TextUtils.isEmpty(deliveryStatus.getStage3())) {
                stage3 = new StringPair(deliveryStatus.getStage3(), !TextUtils.isEmpty(deliveryStatus.getStage3Date()) ? deliveryStatus.getStage3Date() : "");
                stages.add(stage3);
            }
            // Stage 4 is appended after stage 3, so the list keeps the response's stage order.
            if (!TextUtils.isEmpty(deliveryStatus.getStage4())) {
                stage3 = new StringPair(deliveryStatus.getStage4(), !TextUtils.isEmpty(deliveryStatus.getStage4Date()) ? deliveryStatus.getStage4Date() : "");
                stages.add(stage3);
            }
            pi.setCurrentStatus(actualStatus);
            pi.setDeliveryStages(stages);
        } else {
            // Without delivery status, the stages become an empty list rather than null, and the
            // current status becomes "".
            pi.setDeliveryStages(new ArrayList<>());
            pi.setCurrentStatus("");
        }
        // All four flags are reset before the scan, so services dropped from a later response no
        // longer show as available.
        pi.setInstallationAvailable(false);
        pi.setAssemblyAvailable(false);
        pi.setConnectionAvailable(false);
        pi.setWarrantyAvailable(false);
        // Each name is compared with four fixed labels, ignoring case. Null entries and unknown
        // names are ignored, and a repeated name just sets the same flag again.
        if (trackItemDto.getAvailableServices() != null) {
            for (String service : trackItemDto.getAvailableServices()) {
                if (service != null) {
                    if (service.equalsIgnoreCase("Instalación CS")) {
                        pi.setInstallationAvailable(true);
                    } else if (service.equalsIgnoreCase("Armado CS")) {
                        pi.setAssemblyAvailable(true);
                    } else if (service.equalsIgnoreCase("Conexión/Demostración CS")) {
                        pi.setConnectionAvailable(true);
                    } else if (service.equalsIgnoreCase("Garantias")) {
                        pi.setWarrantyAvailable(true);
                    }
                }
            }
        }
        return pi;
    }

}
