/*
 * Turns an order-detail response into the cancellation result screen. loadOrderDetails stores a
 * SKU filter and SKU-to-refund mappings, shows a progress dialog and asks AtgRepository for the
 * order; onSuccessResponse then posts processOrderDetails to run afterwards. processOrderDetails
 * sorts every commerce item of every shipping into refund groups, in-process items or failed
 * items, while summing a refund total. It hands an adapter per list to CancelOrderView, shows a
 * summary and, through showErrorAlerts, at most one alert plus per-item analytics events.
 * setShowWarning and setCancelReason must be called before the response is processed, since both
 * are read only during that pass.
 */
package util.cancel3;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Commerceitems;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.OrderDetailDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Paymentdetails;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.ShippingGroupRefundDetails;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Shippingdetails;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.adapters2.BillingCancelAdapter;
import util.adapters2.CancelDefaultAdapter;
import util.base2.BasePresenter2;
import util.cancelitems.CancelItem;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.order2.CommerceItem;
import util.order2.OrderTracking;
import util.order2.ShippingGroup2;

public class CancelOrderPresenter extends BasePresenter2<CancelOrderView> {

    /**
     * Groups of refunded items shown through BillingCancelAdapter; cleared at the start of each
     * processing pass and read afterwards by showErrorAlerts and publishSuccessAnalytics, so those
     * run only after the list is rebuilt.
     */
    private ArrayList<ShippingGroup2> refundGroups = new ArrayList<>();
    /**
     * When null, the cancel tracking event after bucketing is skipped; otherwise its order number
     * is the one that event reports.
     */
    private OrderTracking tracker;
    /**
     * Items whose cancellation did not go through; rebuilt each pass, and it drives the "not
     * canceled" alert and the failure analytics.
     */
    private ArrayList<CommerceItem> failedItems = new ArrayList<>();
    /**
     * Items whose cancellation or refund is still in process; rebuilt each pass, and it drives the
     * in-process alert and its analytics.
     */
    private ArrayList<CommerceItem> processingItems = new ArrayList<>();
    /**
     * When empty, no alerts or analytics are sent. A partial-cancellation item with a mapped
     * refund joins a refund group instead of processing, and a newly added refund group's cost is
     * replaced by the running total.
     */
    private String cancelReason = "";
    /**
     * When empty, every item is bucketed. When non-empty, only items whose SKU id is contained
     * here are bucketed, and only these add their amount to the refund total.
     */
    private ArrayList<String> skuFilter = new ArrayList<>();
    /**
     * Links a SKU id to a refund id; an item joins a refund group only when its refund-details id
     * equals the refund id found here for its SKU.
     */
    private ArrayList<CancelItem> skuMappings = new ArrayList<>();
    /**
     * When true, the credit card, PayPal and digital wallet payment types each raise a warning
     * notification while processing; the CIEBancomer type never does.
     */
    private boolean showWarning = false;

    public CancelOrderPresenter(CancelOrderView CancelOrderView) {
        super(CancelOrderView);
    }

    /**
     * Rebuilds all three item lists from one order-detail response and pushes them to the view.
     * Each item becomes a CommerceItem, is checked against processedItems so it is placed at most
     * once, and is classified by its OMS status and by comparing its quantity with its
     * OMS-cancelled and refund-cancelled quantities. The payment texts worked out first become
     * labels on every refund group created later, and the last cancellation status seen becomes
     * the summary status.
     */
    private void processOrderDetails(OrderDetailDto orderDetails) {
        // A null response, or one without order details or shipping details, is ignored: the view
        // is not updated and nothing here dismisses the progress dialog.
        if (orderDetails != null && orderDetails.getOrderdetails() != null && orderDetails.getShippingdetails() != null) {
            // The lists are fields that outlive a pass, so clearing them first keeps a reload from
            // showing items twice.
            refundGroups.clear();
            processingItems.clear();
            failedItems.clear();
            view.showOrderDetails(orderDetails);
            Paymentdetails paymentdetails = null;
            // Commerce item ids already placed in some list during this pass. The check spans all
            // shippings, so an item id that appears in two shippings is placed only once, in the
            // first.
            ArrayList<String> processedItems = new ArrayList<>();
            // Grows only where a non-empty skuFilter accepts an item. With an empty filter every
            // item is still bucketed, but this stays 0 and the summary shows a formatted zero.
            double totalRefundFromService = 0;
            // Ends as the text set by the last refund detail handled in the refund-group loop:
            // "Cancelación " plus its cancellation date, or empty. It stays empty when that loop
            // never runs.
            String status = "";
            // Refund groups store primaryText, secondaryText and tertiaryText in their city,
            // status and state slots respectively; primaryText also becomes the "medio_reembolso"
            // analytics value.
            String primaryText = "";
            String secondaryText = "";
            String tertiaryText = "";
            boolean hasRefunds = false;
            String cancellationMessage = "";
            String processingMessage = "";
            // The payment type picks which texts are filled, and an unlisted type leaves all three
            // empty. getPaymentdetails() is dereferenced before the emptiness test, so a response
            // must carry payment details.
            if (orderDetails.getOrderdetails() != null && !TextUtils.isEmpty(orderDetails.getOrderdetails().getPaymentdetails().getPaymentgrptype())) {
                paymentdetails = orderDetails.getOrderdetails().getPaymentdetails();
                switch (paymentdetails.getPaymentgrptype()) {
                    case "creditCard":
                        String asteriskText = " *";
                        // Card type, then " *", then the card number with every "X" removed. For
                        // example, type "VISA" with number "XXXXXXXXXXXX4321" gives "VISA *4321".
                        primaryText = paymentdetails.getCardtype().concat(asteriskText).concat(paymentdetails.getCreditcardnumber().replace("X", ""));
                        if (showWarning) {
                            getView().showWarningAlertNotification(CommonUtils.getStringSafe(R.string.cancellations_warning_6));
                        }
                        break;
                    case "paypal":
                        primaryText = CommonUtils.getStringSafe(R.string.paypal);
                        if (showWarning) {
                            getView().showWarningAlertNotification(CommonUtils.getStringSafe(R.string.cancellations_warning_6));
                        }
                        break;
                    case "CIEBancomer": {
                        // The group method "CIEBancomer" is shown as the fixed label; any other
                        // method name is shown as it stands.
                        primaryText = paymentdetails.getPaymentgroupmethod().equals("CIEBancomer") ? "Efectivo y Transferencia" : paymentdetails.getPaymentgroupmethod();
                        // When wallet payment details and an account number are present, expects
                        // at least 12 characters. Characters 8 to 11 are taken, e.g. 4
                        // characters.
                        String digitalWalletNumber = orderDetails.getDwPaymentDetails() != null && !TextUtils.isEmpty(orderDetails.getDwPaymentDetails().getDwAccountNumber()) ? orderDetails.getDwPaymentDetails().getDwAccountNumber().substring(8, 12) : "";
                        // The wallet title is joined directly to the four extracted characters,
                        // without the " *" separator used in the digitalWallet case.
                        tertiaryText = CommonUtils.getStringSafe(R.string.digital_wallet_title).concat(digitalWalletNumber);
                        break;
                    }
                    // Without dwPaymentDetails only the warning may show and all three texts stay
                    // empty. A wallet combined with another method gets the mixed-payment label,
                    // with the card in tertiaryText and the wallet in secondaryText. A wallet
                    // alone gets the wallet title, with the wallet number in tertiaryText.
                    case "digitalWallet":
                        if (showWarning) {
                            getView().showWarningAlertNotification(CommonUtils.getStringSafe(R.string.cancellations_warning_6));
                        }
                        if (orderDetails.getDwPaymentDetails() != null) {
                            if (orderDetails.getDwPaymentDetails().isAnotherPaymentMethod()) {
                                primaryText = CommonUtils.getStringSafe(R.string.mixed_payemnt);
                                String cardNumber = paymentdetails.getCreditcardnumber().replace("X", "");
                                tertiaryText = paymentdetails.getCardtype().concat(" *").concat(cardNumber);
                                // substring(9, 13) takes the four characters at positions 9
                                // through 12. A non-empty account number must therefore be at
                                // least 13 characters long, or String.substring throws
                                // StringIndexOutOfBoundsException.
                                String digitalWalletNumber = !TextUtils.isEmpty(orderDetails.getDwPaymentDetails().getDwAccountNumber()) ? orderDetails.getDwPaymentDetails().getDwAccountNumber().substring(9, 13) : "";
                                secondaryText = CommonUtils.getStringSafe(R.string.digital_wallet_title).concat(" *").concat(digitalWalletNumber);
                            } else {
                                primaryText = CommonUtils.getStringSafe(R.string.digital_wallet_title);
                                String digitalWalletNumber = !TextUtils.isEmpty(orderDetails.getDwPaymentDetails().getDwAccountNumber()) ? orderDetails.getDwPaymentDetails().getDwAccountNumber().substring(9, 13) : "";
                                tertiaryText = CommonUtils.getStringSafe(R.string.digital_wallet_title).concat(" *").concat(digitalWalletNumber);
                            }
                        }
                        break;
                }
            }
            // A shipping with refund details and items may produce refund groups. A shipping
            // without refund details sends its items only to processing or failed.
            for (Shippingdetails shipping : orderDetails.getShippingdetails()) {
                String shippingGroupId = "";
                if (!TextUtils.isEmpty(shipping.getShippinggroupid())) {
                    shippingGroupId = shipping.getShippinggroupid();
                }
                // setHasRefunds is called once per shipping that has items, so the view keeps the
                // value from the last such shipping. A shipping whose items are null calls it in
                // neither branch.
                if (shipping.getShippingGroupRefundDetails() != null && !shipping.getShippingGroupRefundDetails().isEmpty() && shipping.getCommerceitems() != null) {
                    view.setHasRefunds(true);
                    for (Commerceitems item : shipping.getCommerceitems()) {
                        // The counts, status, refund id, authorization and cancel message compared
                        // below are read from this built CommerceItem, not from the raw item.
                        CommerceItem recordCart = OrderTracking.buildItem(item, shippingGroupId, shipping.getTrackingnumber(), orderDetails.getOrdernumber());
                        String refundIdMapped = "";
                        // The first mapping whose SKU id matches the item's SKU id, ignoring case,
                        // supplies the refund id; with no match, refundIdMapped stays empty.
                        for (CancelItem cancelItem : skuMappings) {
                            if (item.getSkuid().equalsIgnoreCase(cancelItem.getSkuId())) {
                                refundIdMapped = cancelItem.getRefundId();
                                break;
                            }
                        }
                        // Three counts decide the bucket: quantity, OMS-cancelled quantity and
                        // refund-cancelled quantity. For example, 2, 2 and 1 goes to processing at
                        // the second test below, while 2, 2 and 2 falls through to the
                        // refund-group loop.
                        int qtyCommerceItem = recordCart.getQuantity();
                        // An item without refund details goes straight to the failed list in the
                        // final else of this test, whatever its counts.
                        if (item.getRefundDetails() != null) {
                            int refundQtyCancelled = recordCart.getRefundCancelledQuantity();
                            int qtyNeedCancel = recordCart.getOmsCancelledQuantity();
                            String refundId = recordCart.getRefundId();
                            String statusOms = recordCart.getItemStatus();
                            String refundAuthorization = recordCart.getNoAuthorization();
                            String carrier = recordCart.getTrackingNumber();
                            // Overwritten for every item, so the partial-cancellation test inside
                            // the refund loop reads the current item's message.
                            cancellationMessage = recordCart.getCancelMessage();
                            // An OMS status equal to the partial-cancellation text sends the item
                            // to processing before any count is checked.
                            if (statusOms.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.cancelation_partial))) {
                                if (!processedItems.contains(recordCart.getCommerceItemId())) {
                                    if (processingMessage.isEmpty())
                                        processingMessage = CommonUtils.getStringSafe(R.string.cancelation_alert_in_proccess);
                                    // The in-process message is set before the SKU filter is
                                    // consulted, so an item the filter rejects still triggers the
                                    // in-process alert text.
                                    if (skuFilter.size() > 0) {
                                        if (skuFilter.contains(recordCart.getSkuId())) {
                                            totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                            processingItems.add(recordCart);
                                            processedItems.add(recordCart.getCommerceItemId());
                                        }
                                    } else {
                                        processingItems.add(recordCart);
                                        processedItems.add(recordCart.getCommerceItemId());
                                    }
                                }
                            } else if (qtyNeedCancel == qtyCommerceItem && refundQtyCancelled != qtyCommerceItem) {
                                if (!processedItems.contains(recordCart.getCommerceItemId())) {
                                    if (processingMessage.isEmpty())
                                        processingMessage = CommonUtils.getStringSafe(R.string.cancelation_alert_in_proccess);

                                    if (skuFilter.size() > 0) {
                                        if (skuFilter.contains(recordCart.getSkuId())) {
                                            totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                            processingItems.add(recordCart);
                                            processedItems.add(recordCart.getCommerceItemId());
                                        }
                                    } else {
                                        processingItems.add(recordCart);
                                        processedItems.add(recordCart.getCommerceItemId());
                                    }
                                }
                            } else {
                                // Items that have a refund-details id, in a shipping with refund
                                // details, try the per-refund loop. Other items go to processing
                                // only when a SKU filter is set and contains them; otherwise they
                                // are placed nowhere.
                                if (!TextUtils.isEmpty(item.getShippingGroupRefundDetailsId()) && shipping.getShippingGroupRefundDetails() != null && shipping.getShippingGroupRefundDetails().size() > 0) {
                                    // Each refund detail of the shipping gets its own candidate
                                    // group, but an item lands in at most one of them, because
                                    // every bucketing path below skips items already in
                                    // processedItems.
                                    for (ShippingGroupRefundDetails sgrd : shipping.getShippingGroupRefundDetails()) {
                                        String idSgrdFromItems = item.getShippingGroupRefundDetailsId();
                                        String zip = "";
                                        String orderNumber = "";
                                        String noAuthorization = "";
                                        String trackingNumber = "";
                                        ShippingGroup2 srgdGroup = new ShippingGroup2();
                                        // The group's zip-code slot takes the shipping's tracking
                                        // number and its order-number slot takes the refund's
                                        // boleta. Both serve as merge keys below, together with
                                        // the authorization.
                                        if (!TextUtils.isEmpty(shipping.getTrackingnumber()))
                                            zip = shipping.getTrackingnumber();
                                        if (!TextUtils.isEmpty(sgrd.getBoleta()))
                                            orderNumber = sgrd.getBoleta();
                                        if (!TextUtils.isEmpty(sgrd.getNoAuthorization()))
                                            noAuthorization = sgrd.getNoAuthorization();
                                        // The group's tracking number and status both become
                                        // "Cancelación " followed by the cancellation date; for
                                        // example, date text "D" gives "Cancelación D". Without a
                                        // date, both stay empty.
                                        if (!TextUtils.isEmpty(sgrd.getCancellationDate()))
                                            trackingNumber = "Cancelación " + sgrd.getCancellationDate();
                                        if (!TextUtils.isEmpty(sgrd.getCancellationDate()))
                                            status = "Cancelación " + sgrd.getCancellationDate();
                                        else
                                            status = "";
                                        srgdGroup.setZipCode(zip);
                                        srgdGroup.setOrderNumber(orderNumber);
                                        // The carrier slot holds the item's authorization number
                                        // and the address slot holds its tracking number; the
                                        // carrier is the first merge key below.
                                        srgdGroup.setCarrier(refundAuthorization);
                                        srgdGroup.setAddress(carrier);
                                        srgdGroup.setTrackingNumber(trackingNumber);
                                        srgdGroup.setCity(primaryText);
                                        // Starts as the refund detail's own total; a newly added
                                        // group may have it replaced further down.
                                        srgdGroup.setCost(sgrd.getTotalRefund());
                                        srgdGroup.setDelivered(true);
                                        srgdGroup.setState(tertiaryText);
                                        srgdGroup.setStatus(secondaryText);
                                        ArrayList<CommerceItem> srgdItems = new ArrayList<>();
                                        // With no SKU mapping, refundIdMapped is empty while this
                                        // id is not (checked above), so the item matches nothing,
                                        // joins no list and adds nothing to the total. The test
                                        // does not depend on sgrd, so a matching item joins the
                                        // candidate group of the first refund detail.
                                        if (idSgrdFromItems.equalsIgnoreCase(refundIdMapped)) {
                                            if (refundQtyCancelled != qtyNeedCancel && qtyNeedCancel == qtyCommerceItem) {
                                                if (!processedItems.contains(recordCart.getCommerceItemId())) {
                                                    if (skuFilter.size() > 0) {
                                                        if (skuFilter.contains(recordCart.getSkuId())) {
                                                            totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                                            srgdItems.add(recordCart);
                                                            processedItems.add(recordCart.getCommerceItemId());
                                                        }
                                                    } else {
                                                        srgdItems.add(recordCart);
                                                        processedItems.add(recordCart.getCommerceItemId());
                                                    }
                                                }
                                            } else if (refundQtyCancelled == qtyNeedCancel && qtyNeedCancel == qtyCommerceItem) {
                                                if (!processedItems.contains(recordCart.getCommerceItemId())) {
                                                    if (skuFilter.size() > 0) {
                                                        if (skuFilter.contains(recordCart.getSkuId())) {
                                                            totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                                            srgdItems.add(recordCart);
                                                            processedItems.add(recordCart.getCommerceItemId());
                                                        }
                                                    } else {
                                                        srgdItems.add(recordCart);
                                                        processedItems.add(recordCart.getCommerceItemId());
                                                    }
                                                }
                                            } else if (refundQtyCancelled == qtyCommerceItem) {
                                                if (!processedItems.contains(recordCart.getCommerceItemId())) {
                                                    if (skuFilter.size() > 0) {
                                                        if (skuFilter.contains(recordCart.getSkuId())) {
                                                            totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                                            srgdItems.add(recordCart);
                                                            processedItems.add(recordCart.getCommerceItemId());
                                                        }
                                                    } else {
                                                        srgdItems.add(recordCart);
                                                        processedItems.add(recordCart.getCommerceItemId());
                                                    }
                                                }
                                            } else if (qtyCommerceItem == qtyNeedCancel) {
                                                if (!processedItems.contains(recordCart.getCommerceItemId())) {
                                                    if (processingMessage.isEmpty())
                                                        processingMessage = CommonUtils.getStringSafe(R.string.cancelation_alert_in_proccess);
                                                    if (skuFilter.size() > 0) {
                                                        if (skuFilter.contains(recordCart.getSkuId())) {
                                                            totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                                            processingItems.add(recordCart);
                                                            processedItems.add(recordCart.getCommerceItemId());
                                                        }
                                                    } else {
                                                        processingItems.add(recordCart);
                                                        processedItems.add(recordCart.getCommerceItemId());
                                                    }
                                                }
                                            } else if (cancellationMessage.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.cancelation_partial)) && !processedItems.contains(recordCart.getCommerceItemId())) {
                                                if (TextUtils.isEmpty(cancelReason)) {
                                                    if (skuFilter.size() > 0) {
                                                        if (skuFilter.contains(recordCart.getSkuId())) {
                                                            totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                                            srgdItems.add(recordCart);
                                                            processedItems.add(recordCart.getCommerceItemId());
                                                        }
                                                    } else {
                                                        srgdItems.add(recordCart);
                                                        processedItems.add(recordCart.getCommerceItemId());
                                                    }
                                                } else {//En proceso
                                                    if (processingMessage.isEmpty())
                                                        processingMessage = CommonUtils.getStringSafe(R.string.cancelation_alert_in_proccess);
                                                    if (skuFilter.size() > 0) {
                                                        if (skuFilter.contains(recordCart.getSkuId())) {
                                                            totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                                            processingItems.add(recordCart);
                                                            processedItems.add(recordCart.getCommerceItemId());
                                                        }
                                                    } else {
                                                        processingItems.add(recordCart);
                                                        processedItems.add(recordCart.getCommerceItemId());
                                                    }
                                                }
                                            }
                                        }
                                        // An empty candidate group is discarded, so a refund
                                        // detail whose items all landed elsewhere creates no
                                        // group.
                                        if (srgdItems.size() > 0) {
                                            int posTemp = 0;
                                            boolean exist = false;
                                            if (refundGroups.size() > 0) {
                                                for (ShippingGroup2 shippingGroup : refundGroups) {
                                                    // A new group merges into the first existing group
                                                    // whose authorization, shipping tracking number and
                                                    // boleta slots all hold this group's values. posTemp
                                                    // ends as that group's index and is read only when
                                                    // exist is true.
                                                    if (shippingGroup.getCarrier().equalsIgnoreCase(refundAuthorization)
                                                            && shippingGroup.getZipCode().equalsIgnoreCase(zip)
                                                            && shippingGroup.getOrderNumber().equalsIgnoreCase(orderNumber)) {
                                                        exist = true;
                                                        break;
                                                    }
                                                    posTemp++;
                                                }
                                            }
                                            // On a merge, only the items are appended to the
                                            // existing group; the candidate's cost, status and
                                            // payment labels are discarded.
                                            if (exist) {
                                                // The list returned by getItems() is appended to in
                                                // place and then set back on the same group.
                                                ArrayList<CommerceItem> commerceItemsTemp = refundGroups.get(posTemp).getItems();
                                                for (CommerceItem commerceItem : srgdItems) {
                                                    commerceItemsTemp.add(commerceItem);
                                                }
                                                refundGroups.get(posTemp).setItems(commerceItemsTemp);
                                            } else {
                                                srgdGroup.setItems(srgdItems);
                                                // Without a cancel reason, the group's cost becomes
                                                // the pass's running total so far, not just this
                                                // group's items. It may therefore include amounts
                                                // already counted for earlier groups or lists.
                                                if (cancelReason.isEmpty()) {
                                                    srgdGroup.setCost(totalRefundFromService);
                                                }
                                                refundGroups.add(srgdGroup);
                                            }
                                        }
                                    }
                                } else {
                                    if (skuFilter.size() > 0) {
                                        if (skuFilter.contains(recordCart.getSkuId())) {
                                            totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                            processingItems.add(recordCart);
                                            processedItems.add(recordCart.getCommerceItemId());
                                            if (processingMessage.isEmpty())
                                                processingMessage = CommonUtils.getStringSafe(R.string.cancelation_alert_in_proccess);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Failed items in the refund branch add their amount to the total when
                            // a filter accepts them, unlike failed items in the branch without
                            // refunds.
                            if (!processedItems.contains(recordCart.getCommerceItemId())) {
                                if (skuFilter.size() > 0) {
                                    if (skuFilter.contains(recordCart.getSkuId())) {
                                        totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                        failedItems.add(recordCart);
                                        processedItems.add(recordCart.getCommerceItemId());
                                    }
                                } else {
                                    failedItems.add(recordCart);
                                    processedItems.add(recordCart.getCommerceItemId());
                                }
                            }
                        }
                    }
                } else {
                    // Without refund details no refund group is made, and each item goes to
                    // processing or failed.
                    if (shipping.getCommerceitems() != null) {
                        view.setHasRefunds(false);
                        for (Commerceitems item : shipping.getCommerceitems()) {
                            CommerceItem recordCart = OrderTracking.buildItem(item, shippingGroupId, shipping.getTrackingnumber(), orderDetails.getOrdernumber());
                            int qtyCommerceItem = recordCart.getQuantity();
                            int refundQtyCancelled = recordCart.getRefundCancelledQuantity();
                            int qtyNeedCancel = recordCart.getOmsCancelledQuantity();
                            // As in the refund branch, partial-cancellation status is tested
                            // first.
                            if (recordCart.getItemStatus().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.cancelation_partial))) {//Cancelado pero no reembolsado
                                if (!processedItems.contains(recordCart.getCommerceItemId())) {
                                    if (processingMessage.isEmpty())
                                        processingMessage = CommonUtils.getStringSafe(R.string.cancelation_alert_in_proccess);
                                    if (skuFilter.size() > 0) {
                                        if (skuFilter.contains(recordCart.getSkuId())) {
                                            totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                            processingItems.add(recordCart);
                                            processedItems.add(recordCart.getCommerceItemId());
                                        }
                                    } else {
                                        processingItems.add(recordCart);
                                        processedItems.add(recordCart.getCommerceItemId());
                                    }
                                }
                            } else if (qtyNeedCancel == qtyCommerceItem && refundQtyCancelled != qtyCommerceItem) {//En proceso de cancelacion
                                if (!processedItems.contains(recordCart.getCommerceItemId())) {
                                    if (processingMessage.isEmpty())
                                        processingMessage = CommonUtils.getStringSafe(R.string.cancelation_alert_in_proccess);
                                    if (skuFilter.size() > 0) {
                                        if (skuFilter.contains(recordCart.getSkuId())) {
                                            totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                            processingItems.add(recordCart);
                                            processedItems.add(recordCart.getCommerceItemId());
                                        }
                                    } else {
                                        processingItems.add(recordCart);
                                        processedItems.add(recordCart.getCommerceItemId());
                                    }
                                }
                            } else if (qtyCommerceItem != qtyNeedCancel) {
                                if (TextUtils.isEmpty(recordCart.getRefundId()) && refundQtyCancelled <= 0) {//Cancelacion de OMS no se realiza
                                    if (!processedItems.contains(recordCart.getCommerceItemId())) {
                                        // Failed items in this branch never add to the total, even
                                        // when a filter accepts them.
                                        if (skuFilter.size() > 0) {
                                            if (skuFilter.contains(recordCart.getSkuId())) {
                                                failedItems.add(recordCart);
                                                processedItems.add(recordCart.getCommerceItemId());
                                            }
                                        } else {
                                            failedItems.add(recordCart);
                                            processedItems.add(recordCart.getCommerceItemId());
                                        }
                                    }
                                } else {//Cancelacion de OMS exitosa
                                    if (!processedItems.contains(recordCart.getCommerceItemId())) {
                                        //En proceso de reembolso
                                        if (processingMessage.isEmpty())
                                            processingMessage = CommonUtils.getStringSafe(R.string.cancelation_alert_in_proccess);
                                        if (skuFilter.size() > 0) {
                                            if (skuFilter.contains(recordCart.getSkuId())) {
                                                totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                                processingItems.add(recordCart);
                                                processedItems.add(recordCart.getCommerceItemId());
                                            }
                                        } else {
                                            processingItems.add(recordCart);
                                            processedItems.add(recordCart.getCommerceItemId());
                                        }
                                    }
                                }
                            } else {//Cancelacion en proceso
                                if (!processedItems.contains(recordCart.getCommerceItemId())) {
                                    //En proceso de reembolso
                                    if (processingMessage.isEmpty())
                                        processingMessage = CommonUtils.getStringSafe(R.string.cancelation_alert_in_proccess);
                                    if (skuFilter.size() > 0) {
                                        if (skuFilter.contains(recordCart.getSkuId())) {
                                            totalRefundFromService = totalRefundFromService + recordCart.getAmount();
                                            processingItems.add(recordCart);
                                            processedItems.add(recordCart.getCommerceItemId());
                                        }
                                    } else {
                                        processingItems.add(recordCart);
                                        processedItems.add(recordCart.getCommerceItemId());
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // A non-empty group list marks the pass as having refunds, which makes showSummary
            // receive false as its first argument.
            if (refundGroups.size() > 0) {
                BillingCancelAdapter refundedAdapter = new BillingCancelAdapter(refundGroups);
                view.showRefundGroups(refundedAdapter);
                // Needs a non-null tracker. The event total is the sum of all groups' costs, and
                // its records are every item across the groups, converted through
                // CommonUtils.recordsToBundles.
                if (tracker != null) {
                    Double totalAmount = 0.0;
                    double tax = 0.0;
                    double shippingCost = 0.0;
                    ArrayList<CommerceItem> records = new ArrayList<>();
                    for (ShippingGroup2 refundItem : refundGroups) {
                        totalAmount += refundItem.getCost();
                        records.addAll(refundItem.getItems());
                    }
                    // The card type names the payment method; when it is empty, the payment group
                    // type is used instead.
                    String paymentMethod = orderDetails.getOrderdetails().getPaymentdetails().getCardtype();
                    if (TextUtils.isEmpty(paymentMethod))
                        paymentMethod = orderDetails.getOrderdetails().getPaymentdetails().getPaymentgrptype();
                    // Tax and shipping cost are always sent as 0, and the second argument as an
                    // empty string.
                    getTrackingManager().trackCancelEvent(paymentMethod, "", CommonUtils.recordsToBundles(records.toArray(new CommerceItem[0])), tax, shippingCost, tracker.getOrderNumber(), totalAmount);
                }
                hasRefunds = true;
            } else {
                view.showRefundGroups(null);
                hasRefunds = false;
            }
            // Each non-empty list gets a fresh adapter, and the view receives null for an empty
            // list.
            if (processingItems.size() > 0) {
                CancelDefaultAdapter processingAdapter = new CancelDefaultAdapter(processingItems);
                view.showProcessingItems(processingAdapter);
            } else {
                view.showProcessingItems(null);
            }
            if (failedItems.size() > 0) {
                CancelDefaultAdapter failedAdapter = new CancelDefaultAdapter(failedItems);
                view.showFailedItems(failedAdapter);
            } else {
                view.showFailedItems(null);
            }

            // The total is formatted through PriceUtils.formatPrice; status is the last
            // cancellation text recorded in the refund loop.
            view.showSummary(!hasRefunds, status, PriceUtils.formatPrice(totalRefundFromService));
            // processingMessage is either empty or the in-process text. It is set at the first
            // in-process path any item reaches.
            showErrorAlerts(processingMessage);
        }
    }


    /**
     * Publishes analytics for each list and shows at most one error alert. The passed message wins
     * when it is non-empty and its lowercase form lacks "exitosa". Otherwise the in-process text
     * shows if any item is processing, else the not-canceled text if any item failed, else no
     * alert.
     */
    private void showErrorAlerts(String messageFromMicroservice) {
        // Without a cancel reason, nothing is published and no alert appears, even when items
        // failed.
        if (cancelReason.isEmpty()) return;
        String mess1 = CommonUtils.getStringSafe(R.string.cancelation_alert_in_proccess);
        String mess2 = CommonUtils.getStringSafe(R.string.cancelation_alert_not_canceled);
        boolean computeAlertProccess = false;
        boolean computeAlertNotCanceled = false;
        String message = "";
        // Success events go out first, then processing, then failure. message is overwritten in
        // between, so each publisher gets its own text.
        if (refundGroups.size() > 0) {
            publishSuccessAnalytics();
        }

        if (processingItems.size() > 0) {
            message = mess1;
            computeAlertProccess = true;
            publishProcessingAnalytics(message);
        }

        if (failedItems.size() > 0) {
            message = mess2;
            computeAlertNotCanceled = true;
            publishFailureAnalytics(message);
        }

        // Because processingMessage holds only the in-process text or nothing, this branch shows
        // that text whenever any item reached an in-process path, even if no processing item was
        // kept.
        if (!TextUtils.isEmpty(messageFromMicroservice) && !messageFromMicroservice.toLowerCase().contains("exitosa")) {
            view.showErrorAlertNotification(messageFromMicroservice);
        } else {
            if (computeAlertProccess) {
                view.showErrorAlertNotification(mess1);
            } else if (computeAlertNotCanceled) {
                view.showErrorAlertNotification(mess2);
            }

        }
    }

    /**
     * Sends one event per refunded item. The group values ("boleta" from the zip-code slot,
     * "medio_reembolso" from the city slot, "reembolso" from the cost) repeat for each item of the
     * group.
     */
    private void publishSuccessAnalytics() {
        for (ShippingGroup2 refundedGroup : refundGroups) {
            for (CommerceItem item : refundedGroup.getItems()) {
                Bundle bundle = new Bundle();
                bundle.putString("eventCategory", "Cancelacion");
                bundle.putString("eventAction", "Seleccion");
                bundle.putString("eventLabel", "Éxito");
                bundle.putString("step", "3");
                bundle.putString("alerta", "");
                bundle.putString("name", item.getDisplayName());
                bundle.putString("sku", item.getProductId());
                bundle.putString("sku_especifico", item.getSkuId());
                bundle.putString("price", String.valueOf(item.getAmount()));
                bundle.putString("quantity", String.valueOf(item.getQuantity()));
                bundle.putString("seller", item.getSellerName());
                bundle.putString("razon_cancelacion", cancelReason);
                bundle.putString("boleta", refundedGroup.getZipCode());
                bundle.putString("medio_reembolso", refundedGroup.getCity());
                bundle.putString("reembolso", String.valueOf(refundedGroup.getCost()));
                bundle.putString("pedido", item.getTrackingNumber());
                bundle.putString("order_id", item.getOrderNumber());
                LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.cancelacion_fin), bundle, ShoppingAppApplication.getAppContext());
            }
        }
    }

    /**
     * Sends one "Éxito" event per in-process item, carrying the alert text and leaving the refund
     * fields empty.
     */
    private void publishProcessingAnalytics(String message) {
        // Texts longer than 100 characters are cut to their first 99.
        if (message.length() > 100) {
            message = message.substring(0, 99);
        }
        for (CommerceItem item : processingItems) {
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Cancelacion");
            bundle.putString("eventAction", "Seleccion");
            bundle.putString("eventLabel", "Éxito");
            bundle.putString("step", "3");
            bundle.putString("alerta", message);
            bundle.putString("name", item.getDisplayName());
            bundle.putString("sku", item.getProductId());
            bundle.putString("sku_especifico", item.getSkuId());
            bundle.putString("price", String.valueOf(item.getAmount()));
            bundle.putString("quantity", String.valueOf(item.getQuantity()));
            bundle.putString("seller", item.getSellerName());
            bundle.putString("razon_cancelacion", cancelReason);
            bundle.putString("boleta", "");
            bundle.putString("medio_reembolso", "");
            bundle.putString("reembolso", "");
            bundle.putString("pedido", item.getTrackingNumber());
            bundle.putString("order_id", item.getOrderNumber());
            LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.cancelacion_fin), bundle, ShoppingAppApplication.getAppContext());
        }
    }

    /**
     * Works like the processing events, but is labeled "Falla" and sent for each failed item.
     */
    private void publishFailureAnalytics(String message) {
        if (message.length() > 100) {
            message = message.substring(0, 99);
        }
        for (CommerceItem item : failedItems) {
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Cancelacion");
            bundle.putString("eventAction", "Seleccion");
            bundle.putString("eventLabel", "Falla");
            bundle.putString("step", "3");
            bundle.putString("alerta", message);
            bundle.putString("name", item.getDisplayName());
            bundle.putString("sku", item.getProductId());
            bundle.putString("sku_especifico", item.getSkuId());
            bundle.putString("price", String.valueOf(item.getAmount()));
            bundle.putString("quantity", String.valueOf(item.getQuantity()));
            bundle.putString("seller", item.getSellerName());
            bundle.putString("razon_cancelacion", cancelReason);
            bundle.putString("boleta", "");
            bundle.putString("medio_reembolso", "");
            bundle.putString("reembolso", "");
            bundle.putString("pedido", item.getTrackingNumber());
            bundle.putString("order_id", item.getOrderNumber());
            LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.cancelacion_fin), bundle, ShoppingAppApplication.getAppContext());
        }
    }


    /**
     * Starts a load. The two lists are kept by reference, not copied, and must be non-null because
     * processing calls size() on them and iterates them. forceReload is passed to the repository
     * unchanged.
     */
    public void loadOrderDetails(String order, boolean forceReload, ArrayList<String> skuFilter, ArrayList<CancelItem> skuMappings) {
        this.skuFilter = skuFilter;
        this.skuMappings = skuMappings;
        view.showProgressDialog(null);
        AtgRepository.getInstance().fetchOrderDetails(this, order, forceReload);
    }


    /**
     * The stored flag is read only during the next processing pass, when it decides whether the
     * payment warning appears.
     */
    public void setShowWarning(boolean paypalText) {
        showWarning = paypalText;
    }

    /**
     * Must be set before the response is processed, because it changes both the bucketing and the
     * alerts.
     */
    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    /**
     * Runs the base error handling first, then hides the loading indicator through ScreenManager.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onErrorResponse(endpoint, dto);
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);

        // Only the NewOrderDetails endpoint is handled; any other endpoint gets just the base
        // handling.
        switch(endpoint) {
            case NewOrderDetails:
                final OrderDetailDto orderDetails = (OrderDetailDto) dto;
                // Handler() binds to the calling thread's Looper, so processing runs in a later
                // turn of that loop, after this callback returns. The cast assumes this endpoint
                // always delivers an OrderDetailDto.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        processOrderDetails(orderDetails);
                    }
                });
                break;
        }
    }
}
