/*
 * Converts one shipping group's summary items into CartSummary rows, and also carries group-level
 * display fields through getters and setters. mapItems handles each item the same way. It copies
 * text fields with null or empty replaced by the empty string, copies numeric fields only when
 * present, repeats group-level event and sender data on every row, and builds nested promotion and
 * bundle lists. It reads string resources and remote configuration through AppSession, so the
 * application session must be set up first. It returns a new list and does not store it in the
 * mapper's own items field.
 */
package util.cart;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.BundleItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.Promotion;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryShippingGroup;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import org.apache.commons.lang3.BooleanUtils;

public class SummaryItemMapper {

    /**
     * The constructor does not set it, so it stays null until setTotal is called; every other
     * field starts as an empty string or an empty list.
     */
    private Double total;
    private String celebrated;
    private String eventType;
    private String eventNumber;
    private String giftMessage;
    private String deliveryMethod;
    private String lastNameAddress;
    private String firstNameAddress;
    private String edd;
    private String eddError;
    private String brandName;
    private String deliveryDate;
    private String sellerName;
    private ArrayList<CartSummary> items;

    /**
     * Starts each text field as the empty string and items as an empty list, so these getters
     * return null only after a setter stores null.
     */
    public SummaryItemMapper() {
        this.celebrated = "";
        this.eventType = "";
        this.eventNumber = "";
        this.giftMessage = "";
        this.deliveryMethod = "";
        this.lastNameAddress = "";
        this.firstNameAddress = "";
        this.edd = "";
        this.eddError = "";
        this.brandName = "";
        this.deliveryDate = "";
        this.sellerName = "";
        this.items = new ArrayList<>();
    }

    public String getBrandName() {
        return brandName;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getEdd() {
        return edd;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public ArrayList<CartSummary> getItems() {
        return items;
    }

    public String getEddError() {
        return eddError;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getCelebrated() {
        return celebrated;
    }

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    public void setLastNameAddress(String lastNameAddress) {
        this.lastNameAddress = lastNameAddress;
    }

    public void setEdd(String edd) {
        this.edd = edd;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    /**
     * Stores the given list itself, replacing the one the constructor created.
     */
    public void setItems(ArrayList<CartSummary> items) {
        this.items = items;
    }

    public void setFirstNameAddress(String firstNameAddress) {
        this.firstNameAddress = firstNameAddress;
    }

    public void setEddError(String eddError) {
        this.eddError = eddError;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    /**
     * Returns an empty, non-null list when group or its item list is null; otherwise one
     * CartSummary per item, in the group's order, with no item filtered out. The mapper's own
     * fields are neither read nor written, so a caller that wants the result kept must pass it to
     * setItems.
     */
    public ArrayList<CartSummary> mapItems(SummaryShippingGroup group) {
        ArrayList<CartSummary> tmp = new ArrayList<>();
        if (group != null && group.getItems() != null) {
            for (SummaryItem item : group.getItems()) {
                CartSummary cartSummary = new CartSummary();
                // Each text value is copied with null or empty replaced by the empty string, and
                // goes into the CartSummary setter written beside it, whatever that setter's name.
                cartSummary.setRecipientName(!TextUtils.isEmpty(item.getBrandName()) ? item.getBrandName() : "");
                cartSummary.setRecipientEmail(!TextUtils.isEmpty(item.getBrandId()) ? item.getBrandId() : "");
                cartSummary.setGiftNote(!TextUtils.isEmpty(item.getBrand()) ? item.getBrand() : "");
                cartSummary.setShippingMethod(!TextUtils.isEmpty(item.getProductId()) ? item.getProductId() : "");
                cartSummary.setOrderNumber(!TextUtils.isEmpty(item.getCategoryName()) ? item.getCategoryName() : "");
                // The product display name wins whenever it is non-null, even if empty; only a
                // null name falls back to the item's display name, and the chosen text then goes
                // through capitalizeText.
                cartSummary.setCode(ShoppingAppUtils.capitalizeText((item.getProductDisplayName() != null) ?
                        item.getProductDisplayName() : item.getDisplayItemName()));
                cartSummary.setLastName(!TextUtils.isEmpty(item.getSku()) ? item.getSku() : "");
                cartSummary.setDestination(!TextUtils.isEmpty(item.getImageURL()) ? item.getImageURL() : "");
                cartSummary.setTitle(!TextUtils.isEmpty(item.getCommerceItemType()) ? item.getCommerceItemType() : "");
                cartSummary.setEventCode(!TextUtils.isEmpty(item.getPromotionalParentSkuId()) ? item.getPromotionalParentSkuId() : "");
                cartSummary.setSenderName(!TextUtils.isEmpty(item.getCommerceItemId()) ? item.getCommerceItemId() : "");
                // Group-level values (event number, celebrated or address name, event type and
                // gift message) are repeated on every row of the group.
                cartSummary.setRegistryId(!TextUtils.isEmpty(group.getEventNumber()) ? group.getEventNumber() : "");
                if (!TextUtils.isEmpty(group.getCelebrated())) {
                    cartSummary.setGiftSender(group.getCelebrated());
                } else {
                    // Without a celebrated name, the first and last address names are joined with
                    // no separator and only when both are present; for example A and B give AB,
                    // while A with an empty last name gives the empty string.
                    cartSummary.setGiftSender(!TextUtils.isEmpty(group.getFirstNameAddress())
                            && !TextUtils.isEmpty(group.getLastNameAddress()) ?
                            group.getFirstNameAddress() + group.getLastNameAddress() : "");
                }
                cartSummary.setGiftRecipient(!TextUtils.isEmpty(group.getEventType()) ? group.getEventType() : "");
                cartSummary.setDeliveryMessage(!TextUtils.isEmpty(group.getGiftMessage()) ? group.getGiftMessage() : "");
                cartSummary.setSenderEmail(!TextUtils.isEmpty(item.getClothingColor()) ? item.getClothingColor() : "");
                cartSummary.setOwnerName(!TextUtils.isEmpty(item.getClothingSize()) ? item.getClothingSize() : "");
                cartSummary.setCustomerName(!TextUtils.isEmpty(item.getMaterial()) ? item.getMaterial() : "");
                cartSummary.setPhone(!TextUtils.isEmpty(item.getDimension()) ? item.getDimension() : "");
                cartSummary.setNote(!TextUtils.isEmpty(item.getTexture()) ? item.getTexture() : "");
                cartSummary.setEventType(!TextUtils.isEmpty(item.getPlatform()) ? item.getPlatform() : "");
                cartSummary.setEventOwner(!TextUtils.isEmpty(item.getEdition()) ? item.getEdition() : "");
                cartSummary.setEventStatus(!TextUtils.isEmpty(item.getLicense()) ? item.getLicense() : "");
                cartSummary.setRegistryName(!TextUtils.isEmpty(item.getFormat()) ? item.getFormat() : "");
                cartSummary.setListTitle(!TextUtils.isEmpty(item.getValidity()) ? item.getValidity() : "");
                cartSummary.setListDate(!TextUtils.isEmpty(item.getLanguage()) ? item.getLanguage() : "");
                // Numeric values are copied only when non-null, so a missing value leaves whatever
                // the new CartSummary already holds instead of writing zero.
                if (item.getQuantity() != null) {
                    cartSummary.setItemCount(item.getQuantity());
                }
                if (item.getListPrice() != null) {
                    cartSummary.setPrice(item.getListPrice());
                }
                if (item.getSalePrice() != null) {
                    cartSummary.setTotal(item.getSalePrice());
                }
                if (item.getTotalPrice() != null){
                    cartSummary.setTax(item.getTotalPrice());
                }
                if (item.getTotalPriceWithDiscount() != null) {
                    cartSummary.setSubtotal(item.getTotalPriceWithDiscount());
                }
                // A null promotion list still yields an empty, non-null details list.
                ArrayList<EncodedOption> tmpDetails = new ArrayList<>();
                if (item.getPromotions() != null) {
                    for (Promotion promotion : item.getPromotions()) {
                        EncodedOption encodedOption = new EncodedOption();
                        encodedOption.setValue(!TextUtils.isEmpty(promotion.getPromoDescription()) ? promotion.getPromoDescription() : "");
                        encodedOption.setKey(!TextUtils.isEmpty(promotion.getPromotionItemId()) ? promotion.getPromotionItemId() : "");
                        // The test runs on the already-defaulted strings, so a null description or
                        // id counts as empty; for example a promotion with id P1 and no
                        // description is dropped.
                        if (!encodedOption.getValue().equalsIgnoreCase("") && !encodedOption.getKey().equalsIgnoreCase(""))
                            tmpDetails.add(encodedOption);
                    }
                }
                cartSummary.setDetails(tmpDetails);

                // Bundle entries are never filtered, so an entry with every field empty still adds
                // a row with empty label, value and code.
                ArrayList<OptionItem> tmpItems = new ArrayList<>();
                List<BundleItem> bundleItems = item.getBundleItems();
                if (bundleItems != null) {
                    for (BundleItem bundle : item.getBundleItems()) {
                        OptionItem optionItem = new OptionItem();
                        // The label comes from the product_code string resource with the bundle
                        // SKU id as its argument, which needs the application context from
                        // AppSession.
                        optionItem.setLabel(!TextUtils.isEmpty(bundle.getBundleSkuId()) ?
                                AppSession.getInstance().getAppContext().getString(R.string.product_code,
                                        bundle.getBundleSkuId()) : "");
                        optionItem.setValue(!TextUtils.isEmpty(bundle.getBundleSkuDisplayName()) ?
                                bundle.getBundleSkuDisplayName() : "");
                        optionItem.setCode(!TextUtils.isEmpty(bundle.getBundleSkuImageURL()) ?
                                bundle.getBundleSkuImageURL() : "");
                        tmpItems.add(optionItem);
                    }
                }
                cartSummary.setItems(tmpItems);
                cartSummary.setEventId(!TextUtils.isEmpty(item.getEdd()) ? item.getEdd() : "");
                // A null EDD error becomes the empty string; an error equal, ignoring case, to the
                // remotely configured not-available message is replaced by another remotely
                // configured text; any other error is copied as is.
                if (item.getEddError() != null) {
                    if (item.getEddError().equalsIgnoreCase(AppSession.getInstance().getRemoteConfig().getString(R.string.error_edd_itemInfoNotAvailMessage))
                    ) {
                        cartSummary.setOwnerId(AppSession.getInstance().getRemoteConfig().getString(R.string.order_no_show_fee));
                    } else {
                        cartSummary.setOwnerId(item.getEddError());
                    }
                } else {
                    cartSummary.setOwnerId("");
                }
                // The delivery, seller, promotion and payment-validity texts that follow keep the
                // same null-or-empty-to-empty rule.
                cartSummary.setBagType(!TextUtils.isEmpty(item.getDeliveryMethod()) ? item.getDeliveryMethod() : "");
                cartSummary.setBagId(!TextUtils.isEmpty(item.getTimeToDeliver()) ? item.getTimeToDeliver() : "");
                cartSummary.setGiftCode(!TextUtils.isEmpty(item.getSpanishEDD()) ? item.getSpanishEDD() : "");
                cartSummary.setGiftMessage(!TextUtils.isEmpty(item.getDeliveryPriority()) ? item.getDeliveryPriority() : "");
                cartSummary.setDeliveryTypeName(!TextUtils.isEmpty(item.getDeliveryType()) ? item.getDeliveryType() : "");
                cartSummary.setGiftTag(!TextUtils.isEmpty(item.getEstimatedDeliveryDate()) ? item.getEstimatedDeliveryDate() : "");
                cartSummary.setOwnerZip(!TextUtils.isEmpty(item.getPromotionalGiftItemMessage()) ? item.getPromotionalGiftItemMessage() : "");
                cartSummary.setAddress(!TextUtils.isEmpty(item.getPromoDescription()) ? item.getPromoDescription() : "");
                cartSummary.setShippingCarrier(!TextUtils.isEmpty(item.getMarketplaceMessage()) ? item.getMarketplaceMessage() : "");
                cartSummary.setEventTime(!TextUtils.isEmpty(item.getSellerSku()) ? item.getSellerSku() : "");
                cartSummary.setDeliveryWindow(!TextUtils.isEmpty(item.getSellerName()) ? item.getSellerName() : "");
                cartSummary.setPickupNote(!TextUtils.isEmpty(item.getSellerOperatorId()) ? item.getSellerOperatorId() : "");
                cartSummary.setDeliveryType(!TextUtils.isEmpty(item.getPaymentValidityMessage()) ? item.getPaymentValidityMessage() : "");
                // A null conversion-eligible flag counts as false.
                cartSummary.setGiftWrapped(BooleanUtils.isTrue(item.isGRConversionEligible()));
                cartSummary.setTrackingCode(!TextUtils.isEmpty(item.getIsGRConversionMessage()) ? item.getIsGRConversionMessage() : "");
                // A missing rating average or rating count becomes 0.0 or 0, unlike the price
                // fields above, which are left unset when missing.
                cartSummary.setDiscount(item.getAverageRating() != null ? item.getAverageRating() : 0.0);
                cartSummary.setQuantity(item.getProductRatingCount() != null ? item.getProductRatingCount() : 0);

                // Gift wrap options are set only when present; otherwise the new row keeps its own
                // value.
                if(item.getGiftWrapOptions() != null){
                    cartSummary.setGiftWrapOptions(item.getGiftWrapOptions());
                }

                tmp.add(cartSummary);
            }
        }
        return tmp;
    }

}
