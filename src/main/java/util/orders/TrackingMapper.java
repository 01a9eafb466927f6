/*
 * Converts order history and tracking DTOs into the app's display models. toPurchaseHistory walks
 * each purchase, copies its payment and delivery data, and splits its shipping groups into one
 * OrderGroup per product through buildShippingGroups. That method then calls mergeDuplicateGroups
 * to set return flags on the last group of certain shipping group ids. toTrackingOrder builds a
 * single OrderGroup from a tracking response, with its products, seller and shipping details, and
 * status stages. All methods are static and keep no state, but the product objects built by
 * toProducts are changed in place by the later grouping steps.
 */
package util.orders;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.PaymentDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.ProductDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.PurchaseDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.ShipmentHistoryDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.ShippingGroupDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newTrackingOrder.SellerInfoDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newTrackingOrder.ShippingInfoDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newTrackingOrder.ShippmentStatusDetail;
import mx.com.mitedor.atgadapterclient.dto.shipments.newTrackingOrder.TrackingOrderDto;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.ds.CollectionItem;
import util.ds.Order2;
import util.ds.OrderGroup;
import util.ds.PaymentInfo;
import util.ds.Seller;
import util.ds.TrackingStage;

public class TrackingMapper {

    /**
     * Returns true as soon as any product carries a cancel authorization number or a refund
     * details id; an empty list gives false. toProducts turns missing values into empty strings,
     * so isEmpty is the test used here.
     */
    private static boolean hasTrackableInfo(List<CollectionItem> products) {
        for (CollectionItem product : products) {
            if (!TextUtils.isEmpty(product.getCancelAuthorizationNo()) || !TextUtils.isEmpty(product.getSgRefundDetailsId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if any product has neither a cancel authorization number nor a refund details
     * id and is marked returnable. toProducts already sets returnable to false whenever a cancel
     * authorization number exists.
     */
    private static boolean hasDeliveryOnlyItem(List<CollectionItem> products) {
        for (CollectionItem product : products) {
            if (TextUtils.isEmpty(product.getCancelAuthorizationNo()) && TextUtils.isEmpty(product.getSgRefundDetailsId()) && product.isReturnable()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds one Seller from both DTOs. Seller fields are copied only when the operator id is
     * non-empty, and destination fields only when the event number is non-empty. Carrier type and
     * the third-party fields are always copied. Both arguments are read without a null check, so
     * both must be present.
     */
    private static Seller toSellerShippingInfo(SellerInfoDto sellerInfoDto, ShippingInfoDto shippingInfoDto) {

        Seller seller = new Seller();

        if(!TextUtils.isEmpty(sellerInfoDto.getSellerOperatorId())) {
            seller.setId(sellerInfoDto.getSellerOperatorId());
            seller.setSellerName(sellerInfoDto.getSellerName());
            seller.setCustomerComment(sellerInfoDto.getCustomerComment());
            seller.setCustomerRating(sellerInfoDto.getCustomerRating());
            seller.setRateSeller(sellerInfoDto.isRateSeller());
        }

        if(!TextUtils.isEmpty(shippingInfoDto.getEventnumber())) {
            seller.setDestinationName(shippingInfoDto.getDestinationname());
            seller.setEventNumber(shippingInfoDto.getEventnumber());
            seller.setFullDestination(shippingInfoDto.getFulldestination());
        }

        seller.setShippingCarrierType(shippingInfoDto.getShippingcarriertype());
        seller.setThirdPartyLink(shippingInfoDto.getThirdpartylink());
        seller.setThirdParty3plNum(shippingInfoDto.getThirdparty3plnum());

        return seller;
    }

    /**
     * Maps a tracking response to one OrderGroup. The product list, seller info, shipping info and
     * status list are all read without null checks, so each must be present.
     */
    public static OrderGroup toTrackingOrder(TrackingOrderDto orderDto) {

        OrderGroup orderGroup = new OrderGroup();

        orderGroup.setCurrentStatus(orderDto.getCurrentStatus());
        orderGroup.setProducts(toProducts(orderDto.getProducts()));
        orderGroup.setSellerInfo(toSellerShippingInfo(orderDto.getSellerInfo(), orderDto.getShipping()));
        orderGroup.setStatusDetails(toStatusDetails(orderDto.getShippmentStatus()));

        return orderGroup;
    }

    /**
     * Emits one OrderGroup per product, in product order, each holding a one-item list. If any
     * product in a shipping group has a cancel or refund id, every product in that group loses its
     * return flags, and only the plain products keep event data and delivery-date details.
     * Otherwise each product's two return flags both take its returnable-alert value. Example:
     * plain product A and cancelled product B in one group yield two groups, A with the event
     * number and B with empty event fields, both with return disabled.
     */
    private static List<OrderGroup> buildShippingGroups(List<ShippingGroupDto> shippingGroupDtoList) {
        List<OrderGroup> orderGroups = new ArrayList<>();

        for (ShippingGroupDto shippingGroupDto : shippingGroupDtoList) {
            List<CollectionItem> products = toProducts(shippingGroupDto.getProducts());
            if (hasTrackableInfo(products)) {
                for (CollectionItem product : products) {
                    // Return is turned off for every product of a group with any cancel or refund,
                    // before the split; mergeDuplicateGroups may re-enable it on one product
                    // later.
                    product.setReturnEnabled(false);
                    product.setReturnableAlert(false);
                    // Repeats hasTrackableInfo's per-product test in reverse, splitting plain
                    // products from cancelled or refunded ones.
                    if (TextUtils.isEmpty(product.getCancelAuthorizationNo()) && TextUtils.isEmpty(product.getSgRefundDetailsId())) {
                        OrderGroup orderGroup = new OrderGroup();
                        orderGroup.setEventNumber(shippingGroupDto.getEventNumber());
                        orderGroup.setEventBeneficiary(shippingGroupDto.getEventBeneficiary());
                        orderGroup.setShippingGroupId(shippingGroupDto.getShippingGroupId());
                        orderGroup.setOrderStatusHexColor(shippingGroupDto.getOrderStatusHexColor());
                        orderGroup.setPackageApplied(shippingGroupDto.isPackageApplied());
                        // When packaging applies, the package number is used as the tracking
                        // number; otherwise the shipping group's own tracking number is used.
                        orderGroup.setTrackingNumber(shippingGroupDto.isPackageApplied() ? shippingGroupDto.getPackageNumber() : shippingGroupDto.getTrackingNumber());
                        orderGroup.setItemStatus(product.getItemStatus());
                        // The delivery date comes from the product, but the disclaimer, error and
                        // color come from the group's edd object. None of these is set when that
                        // object is null.
                        if (shippingGroupDto.getEdd() != null) {
                            orderGroup.setEstimatedDeliveryDate(product.getEstimatedDeliveryDate());
                            orderGroup.setEddDisclaimer(shippingGroupDto.getEdd().getDisclaimer());
                            orderGroup.setEddError(shippingGroupDto.getEdd().getEddError());
                            orderGroup.setEddColor(shippingGroupDto.getEdd().getColor());
                        }
                        List<CollectionItem> collectionItems = new ArrayList<>();
                        collectionItems.add(product);
                        orderGroup.setProducts(collectionItems);
                        orderGroup.setEddMessage(product.getEddMessage());
                        orderGroups.add(orderGroup);
                    } else {
                        OrderGroup orderGroup = new OrderGroup();
                        // Cancelled or refunded products get empty event fields and no
                        // delivery-date fields.
                        orderGroup.setEventNumber("");
                        orderGroup.setEventBeneficiary("");
                        orderGroup.setShippingGroupId(shippingGroupDto.getShippingGroupId());
                        orderGroup.setOrderStatusHexColor(shippingGroupDto.getOrderStatusHexColor());
                        orderGroup.setPackageApplied(shippingGroupDto.isPackageApplied());
                        orderGroup.setTrackingNumber(shippingGroupDto.isPackageApplied() ? shippingGroupDto.getPackageNumber() : shippingGroupDto.getTrackingNumber());
                        orderGroup.setItemStatus(product.getItemStatus());
                        List<CollectionItem> collectionItems = new ArrayList<>();
                        collectionItems.add(product);
                        orderGroup.setProducts(collectionItems);
                        orderGroup.setEddMessage(product.getEddMessage());
                        orderGroups.add(orderGroup);
                    }
                }
            } else {
                for (CollectionItem product : products) {
                    OrderGroup orderGroup = new OrderGroup();
                    orderGroup.setEventNumber(shippingGroupDto.getEventNumber());
                    orderGroup.setEventBeneficiary(shippingGroupDto.getEventBeneficiary());
                    orderGroup.setShippingGroupId(shippingGroupDto.getShippingGroupId());
                    orderGroup.setOrderStatusHexColor(shippingGroupDto.getOrderStatusHexColor());
                    orderGroup.setPackageApplied(shippingGroupDto.isPackageApplied());
                    orderGroup.setTrackingNumber(shippingGroupDto.isPackageApplied() ? shippingGroupDto.getPackageNumber() : shippingGroupDto.getTrackingNumber());
                    orderGroup.setItemStatus(product.getItemStatus());
                    if (shippingGroupDto.getEdd() != null) {
                        orderGroup.setEstimatedDeliveryDate(product.getEstimatedDeliveryDate());
                        orderGroup.setEddDisclaimer(shippingGroupDto.getEdd().getDisclaimer());
                        orderGroup.setEddError(shippingGroupDto.getEdd().getEddError());
                        orderGroup.setEddColor(shippingGroupDto.getEdd().getColor());
                    }
                    List<CollectionItem> collectionItems = new ArrayList<>();
                    // Both return flags take the returnable-alert value, so returnEnabled here
                    // does not keep the returnable value toProducts set. mergeDuplicateGroups may
                    // turn it back on for the last group of a shipping group id.
                    product.setReturnEnabled(BooleanUtils.isTrue(product.getReturnableAlert()));
                    product.setReturnableAlert(BooleanUtils.isTrue(product.getReturnableAlert()));
                    collectionItems.add(product);
                    orderGroup.setProducts(collectionItems);
                    orderGroup.setEddMessage(product.getEddMessage());
                    orderGroups.add(orderGroup);
                }
            }
        }

        return mergeDuplicateGroups(orderGroups);
    }

    /**
     * Builds one Order2 per purchase, in response order. The somsOrder flag comes from the history
     * as a whole and is copied to every order. Payment, delivery name and groups stay unset when
     * their DTO part is null, and getPurchases must not return null.
     */
    public static List<Order2> toPurchaseHistory(ShipmentHistoryDto shipmentHistoryDto) {

        List<Order2> history = new ArrayList<>();
        for (PurchaseDto purchaseDto : shipmentHistoryDto.getPurchases()) {

            Order2 order2 = new Order2();
            order2.setOrderId(purchaseDto.getOrderId());
            order2.setPurchaseDate(purchaseDto.getPurchaseDate());
            order2.setSomsOrder(shipmentHistoryDto.isSomsOrder());
            
            if (purchaseDto.getPayment() != null) {
                order2.setPaymentInfo(toPaymentInfo(purchaseDto.getPayment()));
            }

            if (purchaseDto.getDelivery() != null) {
                order2.setDeliveryAddressName(purchaseDto.getDelivery().getDeliveryAddressName());
            }

            if (purchaseDto.getShippingGroups() != null) {

                order2.setOrderGroups(buildShippingGroups(purchaseDto.getShippingGroups()));
            }

            history.add(order2);
        }

        return history;
    }

    private static PaymentInfo toPaymentInfo(PaymentDto paymentDto) {

        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setPaymentStatus(paymentDto.getPaymentStatus());
        paymentInfo.setReferenceNumber(paymentDto.getReferenceNumber());
        paymentInfo.setExpirationDate(paymentDto.getExpirationDate());
        paymentInfo.setPaymentType(paymentDto.getPaymentType());
        paymentInfo.setPaymentStatusHexColor(paymentDto.getPaymentStatusHexColor());
        // A missing total becomes 0.0, so the model always holds a number.
        paymentInfo.setTotal(paymentDto.getTotal() != null ? paymentDto.getTotal().doubleValue() : 0.0);

        return paymentInfo;
    }

    /**
     * Copies each ProductDto into a new CollectionItem in the same order. Missing product ids,
     * cancel numbers and refund ids become empty strings, and nullable Booleans become false
     * through BooleanUtils.isTrue. This lets later checks rely on isEmpty and plain booleans.
     */
    private static List<CollectionItem> toProducts(List<ProductDto> productsDto) {

        List<CollectionItem> products = new ArrayList<>();
        for (ProductDto productDto : productsDto) {

            CollectionItem product = new CollectionItem();
            product.setBundleId(productDto.getBundleId());
            product.setDisplayName(productDto.getDisplayName());
            product.setProductDisplayName(ShoppingAppUtils.formatText(productDto.getProductDisplayName()));
            // Uses the small image when the main image is null or empty; ProductImageAdapter loads
            // whatever this yields.
            product.setImage(TextUtils.isEmpty(productDto.getImage())?productDto.getSmallImage():productDto.getImage());
            product.setItemStatus(productDto.getItemStatus());
            product.setEstimatedDeliveryDate(productDto.getEstimatedDeliveryDate());
            product.setEddMessage(productDto.getEddMessage());
            product.setInventoryStatus(productDto.isInventoryStatus());
            product.setProductAvgRating(productDto.getProductAvgRating());
            product.setId(productDto.getProductId());
            product.setQuantity(productDto.getQuantity());
            product.setProductRatingCount(productDto.getProductRatingCount());
            product.setSku(productDto.getSku());
            product.setProductId(TextUtils.isEmpty(productDto.getProductId())?"":productDto.getProductId());
            product.setCanGoToPdp(BooleanUtils.isTrue(productDto.isCanGoToPdp()));
            product.setHybrid(BooleanUtils.isTrue(productDto.isHybrid()));

            // A Seller is attached only when a seller name is present. Each seller field then
            // becomes an empty string if missing. The operator id and the seller sku id are each
            // written through two different setters.
            if (!TextUtils.isEmpty(productDto.getSellerName())) {

                Seller seller = new Seller();
                seller.setSellerName(!TextUtils.isEmpty(productDto.getSellerName()) ? productDto.getSellerName() : "");
                seller.setId(!TextUtils.isEmpty(productDto.getSellerOperatorId()) ? productDto.getSellerOperatorId() : "");
                seller.setSkuId(!TextUtils.isEmpty(productDto.getSellerSkuId()) ? productDto.getSellerSkuId() : "");
                seller.setMarketplaceMessage(!TextUtils.isEmpty(productDto.getMarketplaceMessage()) ? productDto.getMarketplaceMessage() : "");
                seller.setSellerId(!TextUtils.isEmpty(productDto.getSellerId()) ? productDto.getSellerId() : "");

                seller.setSellerSkuId(!TextUtils.isEmpty(productDto.getSellerSkuId()) ? productDto.getSellerSkuId() : "");
                seller.setSellerOperatorId(!TextUtils.isEmpty(productDto.getSellerOperatorId()) ? productDto.getSellerOperatorId() : "");
                seller.setOfferId(!TextUtils.isEmpty(productDto.getOfferId()) ? productDto.getOfferId() : "");
                product.setSeller(seller);
            }

            product.setProductColor(productDto.getProductColor());
            product.setProductSize(productDto.getProductSize());
            product.setBuyAgain(productDto.getBuyAgain());
            product.setProductType(productDto.getProductType());
            // A product with a cancel authorization number is never returnable, whatever the DTO
            // says. The returnEnabled flag below still takes the DTO's returnable flag as it is.
            product.setReturnable(BooleanUtils.isTrue(productDto.isReturnable()) && TextUtils.isEmpty(productDto.getCancelAuthorizationNo()));
            product.setCancelAuthorizationNo(TextUtils.isEmpty(productDto.getCancelAuthorizationNo()) ? "" : productDto.getCancelAuthorizationNo());
            product.setSgRefundDetailsId(TextUtils.isEmpty(productDto.getSgRefundDetailsId()) ? "" : productDto.getSgRefundDetailsId());
            product.setReturnableAlert(BooleanUtils.isTrue(productDto.isReturnableAlert()));
            product.setReturnEnabled(BooleanUtils.isTrue(productDto.isReturnable()));
            products.add(product);
        }

        return products;
    }

    private static List<TrackingStage> toStatusDetails(List<ShippmentStatusDetail> statusDetailDtoList) {
        List<TrackingStage> details = new ArrayList<>();

        // The list must not be null; stages keep the order of the response.
        for (ShippmentStatusDetail shippmentStatusDetail : statusDetailDtoList) {

            TrackingStage trackingStage = new TrackingStage();
            trackingStage.setStageDate(shippmentStatusDetail.getStageDate());
            trackingStage.setStageId(shippmentStatusDetail.getStageId());
            trackingStage.setStageName(shippmentStatusDetail.getStageName());
            details.add(trackingStage);
        }

        return details;
    }

    /**
     * Counts groups per shipping group id, starting at the first group that has a returnable plain
     * product. Groups with that id that come earlier, and ids with no such group, are not counted.
     * Then, for each counted id, it finds the last group with that id and enables return on that
     * group's last product. That product's returnable alert becomes true if any product in the
     * group has one. Example: X1 (returnable plain) and X2 (cancelled), both with id X, give {X:
     * 2}; X2's product then gets return enabled and an alert of false. The list is changed in
     * place and returned.
     */
    private static List<OrderGroup> mergeDuplicateGroups(List<OrderGroup> orderGroups) {
        Map<String, Integer> repeat = new HashMap<>();
        for (OrderGroup orderGroup : orderGroups) {
            if (hasDeliveryOnlyItem(orderGroup.getProducts())) {
                if (repeat.containsKey(orderGroup.getShippingGroupId()))
                    repeat.put(orderGroup.getShippingGroupId(), repeat.get(orderGroup.getShippingGroupId()) + 1);
                else
                    repeat.put(orderGroup.getShippingGroupId(), 1);
            } else {
                if (repeat.containsKey(orderGroup.getShippingGroupId()))
                    repeat.put(orderGroup.getShippingGroupId(), repeat.get(orderGroup.getShippingGroupId()) + 1);
            }
        }

        if (repeat.size() > 0) {
            // for each counted key, flag the last item of the last group that shares it
            for (OrderGroup orderGroup : orderGroups) {
                if (repeat.containsKey(orderGroup.getShippingGroupId())) {
                    // Scanning from the end finds the last group with the same id. The id is then
                    // removed from the map, so later groups sharing it are not processed again.
                    for (int j = orderGroups.size() - 1; j >= 0; j--) {
                        OrderGroup orderTemp = orderGroups.get(j);
                        if (orderTemp.getShippingGroupId().equalsIgnoreCase(orderGroup.getShippingGroupId())) {
                            // Needs each group to have at least one product; buildShippingGroups
                            // gives every group exactly one.
                            orderTemp.getProducts().get(orderTemp.getProducts().size() - 1).setReturnEnabled(true);
                            boolean returnTrue = false;
                            for (CollectionItem product : orderTemp.getProducts()) {
                                if (product.getReturnableAlert()) {
                                    returnTrue = true;
                                    break;
                                }
                            }
                            orderTemp.getProducts().get(orderTemp.getProducts().size() - 1).setReturnableAlert(returnTrue);
                            repeat.remove(orderGroup.getShippingGroupId());
                            break;
                        }
                    }
                }
            }
        }
        return orderGroups;
    }
}
