/*
 * Converts a checkout confirmation shipping group into the display models for checkout step 4.
 * mapShippingGroup copies the group's fields, maps each item through mapItem, and builds one
 * PaymentGroupModel for each DeliveryInfo entry with its own mapped items. mapItem maps any bundle
 * components through mapBundleItem. Every method is static, keeps no state, and builds new model
 * objects on each call. A null or empty source list leaves the matching model list unset rather
 * than empty.
 */
package util.ordermapping;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.BundleItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.DeliveryInfo;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.Item;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.ShippingGroup;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkout.step4.model.BundleItemModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.PaymentGroupModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.ItemModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.ShippingGroupModel;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import org.apache.commons.lang3.BooleanUtils;

public class CheckoutMapper {

    /**
     * shippingGroup must not be null, because its getters are called with no check.
     * deliveryMediumType is stored unchanged.
     */
    public static ShippingGroupModel mapShippingGroup(String deliveryMediumType, ShippingGroup shippingGroup) {
        ShippingGroupModel shippingGroupModel = new ShippingGroupModel();

        // Only null is tested, so an empty card authorization still wins over the bank
        // authorization field.
        String bankAuth = shippingGroup.getCCAuthorization() != null
                ? shippingGroup.getCCAuthorization() : shippingGroup.getAutorizacionBancaria();

        shippingGroupModel.setBankAuthorization(bankAuth);
        shippingGroupModel.setEventNumber(shippingGroup.getEventNbr());
        shippingGroupModel.setGiftMessage(shippingGroup.getGiftMessage());
        shippingGroupModel.setInvoicingCode(shippingGroup.getInvoicingCode());
        // BooleanUtils.isTrue maps a null Boolean to false, so only an explicit true marks the
        // group as packaged.
        shippingGroupModel.setPackageApplied(BooleanUtils.isTrue(shippingGroup.isPackageApplied()));

        // A null or empty owner name leaves the model's owner name as it was.
        if (!TextUtils.isEmpty(shippingGroup.getOwnerName())) {
            shippingGroupModel.setOwnerName(shippingGroup.getOwnerName());
        }

        shippingGroupModel.setFirstName(shippingGroup.getFirstName());
        shippingGroupModel.setLastName(shippingGroup.getLastName());
        shippingGroupModel.setChargeNumber(shippingGroup.getLpChargeNbr());
        shippingGroupModel.setPaymentSerialNumber(shippingGroup.getPaymentSerialNumber());
        shippingGroupModel.setPayPalSerialNumber(shippingGroup.getPayPalSerialNumber());
        // Amounts are turned into strings with toString, and a null amount stays null.
        shippingGroupModel.setShippingCost(shippingGroup.getShippingCost() != null ? shippingGroup.getShippingCost().toString() : null);
        shippingGroupModel.setShippingGroupId(shippingGroup.getShippingGroupId());
        shippingGroupModel.setSubTotal(shippingGroup.getSubTotal() != null ? shippingGroup.getSubTotal().toString() : null);
        shippingGroupModel.setStore(shippingGroup.getStore());
        shippingGroupModel.setTerminal(shippingGroup.getTerminal());
        // Packaged shipments are tracked by their package id when one is present
        shippingGroupModel.setTrackingNumber(BooleanUtils.isTrue(shippingGroup.isPackageApplied()) && !TextUtils.isEmpty(shippingGroup.getPackageId()) ? shippingGroup.getPackageId() : shippingGroup.getTrackingNumber());
        shippingGroupModel.setDeliveryMediumType(deliveryMediumType);

        List<Item> items = shippingGroup.getItems();
        List<ItemModel> itemsGroup = new ArrayList<>();
        // The model's item list is set only when the source has at least one item.
        if (items != null && items.size() > 0) {
            for (Item item : items) {
                itemsGroup.add(mapItem(item));
            }
            shippingGroupModel.setItems(itemsGroup);
        }

        List<DeliveryInfo> deliveryInfo = shippingGroup.getDeliveryInfo();

        if (deliveryInfo != null && deliveryInfo.size() > 0) {
            List<PaymentGroupModel> deliveryGroupList = new ArrayList<>();

            // Each DeliveryInfo entry becomes one PaymentGroupModel, in source order, even when it
            // has no items.
            for (DeliveryInfo paqueteria : deliveryInfo) {
                PaymentGroupModel deliveryGroup = new PaymentGroupModel();
                deliveryGroup.setPackageApplied(BooleanUtils.isTrue(paqueteria.isPackageApplied()));
                // A null or empty product type or delivery date becomes "", so the model never
                // holds null for these two fields.
                deliveryGroup.setProductType(TextUtils.isEmpty(paqueteria.getProductType()) ? "" : paqueteria.getProductType());
                deliveryGroup.setPackageDeliveryDate(TextUtils.isEmpty(paqueteria.getPackageDeliveryDate()) ? "" :
                        paqueteria.getPackageDeliveryDate());
                List<Item> refinedItems = paqueteria.getItems();
                List<ItemModel> refinedItemsModel = new ArrayList<>();
                if (refinedItems != null && refinedItems.size() > 0) {
                    // Items from every delivery group are checked in order. Once a gift message is
                    // set, later items cannot replace it, and the literal text "null" is treated
                    // as no message.
                    for (Item refinedItem : refinedItems) {
                        refinedItemsModel.add(mapItem(refinedItem));
                        // Fall back to the first item gift message when the group has none
                        if (!TextUtils.isEmpty(refinedItem.getGiftMessage()) && !refinedItem.getGiftMessage().equals("null") && TextUtils.isEmpty(shippingGroupModel.getGiftMessage()))
                            shippingGroupModel.setGiftMessage(refinedItem.getGiftMessage());
                    }
                    deliveryGroup.setItems(refinedItemsModel);
                }
                deliveryGroupList.add(deliveryGroup);
            }
            shippingGroupModel.setDeliveryGroups(deliveryGroupList);
        }

        return shippingGroupModel;
    }

    /**
     * Builds one ItemModel. Many text fields fall back to "" when the source value is null, so
     * views can use them without null checks.
     */
    private static ItemModel mapItem(Item shippingGroupItem) {
        ItemModel item = new ItemModel();
        item.setBrand(shippingGroupItem.getBrand());
        item.setProductDisplayName(shippingGroupItem.getProductDisplayName());
        item.setShoppingType(shippingGroupItem.getShoppingType());
        item.setItemType(TextUtils.isEmpty(shippingGroupItem.getItemType()) ? "" : shippingGroupItem.getItemType());
        // Protocol-relative image paths are turned into https URLs
        String image = shippingGroupItem.getImageMap() != null && shippingGroupItem.getImageMap().startsWith("//") ?
                shippingGroupItem.getImageMap().replaceFirst("//", "https://") :
                shippingGroupItem.getImageMap();
        // An explicit image URL takes precedence over the converted image map.
        item.setImageUrl(shippingGroupItem.getImageUrl() != null ? shippingGroupItem.getImageUrl() : image);
        item.setDisplayStrikeOutPrice(shippingGroupItem.getDisplayStrikeOutPrice());
        item.setProductId(shippingGroupItem.getProductId());
        // A non-empty seller SKU is shown instead of the item's own SKU.
        item.setSku(!TextUtils.isEmpty(shippingGroupItem.getSellerSkuId()) ? shippingGroupItem.getSellerSkuId() : shippingGroupItem.getSku());
        item.setSalePrice(shippingGroupItem.getSalePrice() != null ? shippingGroupItem.getSalePrice() : null);
        item.setClothingSize(shippingGroupItem.getClothingSize());
        item.setDimension(shippingGroupItem.getDimension());
        item.setClothingColor(shippingGroupItem.getClothingColor());
        item.setListPrice(shippingGroupItem.getListPrice() != null ? shippingGroupItem.getListPrice() : null);
        item.setFinalDiscountedUnitPrice(shippingGroupItem.getFinalDiscountedUnitPrice() != null ? shippingGroupItem.getFinalDiscountedUnitPrice().toString() : null);
        item.setQuantity(shippingGroupItem.getQuantity() != null ? shippingGroupItem.getQuantity().toString() : null);
        item.setPromoDescription(shippingGroupItem.getPromoDescription());
        item.setTotal(shippingGroupItem.getTotal() != null ? shippingGroupItem.getTotal().toString() : null);
        item.setEdd(shippingGroupItem.getEdd());
        item.setEddError(shippingGroupItem.getEddError());
        item.setEddDisclaimer(shippingGroupItem.getEddDisclaimer());
        item.setGwp(shippingGroupItem.isGWP());
        // A null gift-wrap flag becomes false.
        item.setGiftWrapSelected(shippingGroupItem.getIsGiftWrapSelected() != null ? shippingGroupItem.getIsGiftWrapSelected() : false);
        item.setGiftWrapType(shippingGroupItem.getGiftWrapType());
        item.setGiftWrapColor(shippingGroupItem.getGiftWrapColor());
        item.setGiftWrapMessage(shippingGroupItem.getGiftWrapMessage());
        item.setGwpMessage(shippingGroupItem.getGwpMessage());
        item.setMobilePhone(shippingGroupItem.getMobilePhone());
        item.setGiftMessage(shippingGroupItem.getGiftMessage());
        item.setPaymentValidityMessage(shippingGroupItem.getPaymentValidityMessage());
        item.setMaterial(shippingGroupItem.getMaterial());
        item.setTexture(shippingGroupItem.getTexture());
        // A present discount is formatted by PriceUtils, and a missing one becomes "" instead of
        // null.
        item.setDiscountAmount(shippingGroupItem.getDiscountAmount() != null ? PriceUtils.format(shippingGroupItem.getDiscountAmount()) : "");
        // An item is digital when either its item type or its product type equals the digital type
        // resource string, ignoring case. For example, a null item type with a matching product
        // type still gives true.
        item.setDigital(((shippingGroupItem.getItemType() != null && shippingGroupItem.getItemType().equalsIgnoreCase(CommonUtils.getString(R.string.tipo_digital)))
                || (shippingGroupItem.getProductType() != null && shippingGroupItem.getProductType().equalsIgnoreCase(CommonUtils.getString(R.string.tipo_digital)))));
        // Marked as failed only when digital product data exists and its status equals "failure",
        // ignoring case.
        item.setDigitalFulfillmentFailed((shippingGroupItem.getDigitalProductData() != null) && (shippingGroupItem.getDigitalProductData().getFullfilStatus() != null) && (shippingGroupItem.getDigitalProductData().getFullfilStatus().equalsIgnoreCase("failure")));
        // A null or empty error message both become "".
        item.setDigitalErrorMessage((shippingGroupItem.getDigitalProductData() != null) && (shippingGroupItem.getDigitalProductData().getErrorMessage() != null) && !shippingGroupItem.getDigitalProductData().getErrorMessage().equalsIgnoreCase("") ? shippingGroupItem.getDigitalProductData().getErrorMessage() : "");
        // Every mapped item is made read-only and gets view type 2.
        item.setEditable(false);
        item.setViewType(2);
        item.setDownloadEmail((shippingGroupItem.getDigitalProductData() != null) && (shippingGroupItem.getDigitalProductData().getDownloadEmail() != null) ? shippingGroupItem.getDigitalProductData().getDownloadEmail() : "");
        item.setDigitalCodeSentMessage(CommonUtils.getString(R.string.digital_codigo_enviado));
        item.setPreSaleLaunchMessage(CommonUtils.getString(R.string.preventa_lanzamiento));
        item.setDownloadCode((shippingGroupItem.getDigitalProductData() != null) && (shippingGroupItem.getDigitalProductData().getDownloadCode() != null) ? shippingGroupItem.getDigitalProductData().getDownloadCode() : "");
        // Each of these optional texts becomes "" when null.
        item.setPlatform((shippingGroupItem.getPlatform() != null) && (shippingGroupItem.getPlatform() != null) ? shippingGroupItem.getPlatform() : "");
        item.setEdition((shippingGroupItem.getEdition() != null) && (shippingGroupItem.getEdition() != null) ? shippingGroupItem.getEdition() : "");
        item.setFormat((shippingGroupItem.getFormat() != null) && (shippingGroupItem.getFormat() != null) ? shippingGroupItem.getFormat() : "");
        item.setValidity((shippingGroupItem.getValidity() != null) && (shippingGroupItem.getValidity() != null) ? shippingGroupItem.getValidity() : "");
        item.setLicense((shippingGroupItem.getLicense() != null) && (shippingGroupItem.getLicense() != null) ? shippingGroupItem.getLicense() : "");
        item.setLanguage((shippingGroupItem.getLanguage() != null) && (shippingGroupItem.getLanguage() != null) ? shippingGroupItem.getLanguage() : "");
        item.setDwBonusMsg((shippingGroupItem.getDwBonusMsg() != null) && (shippingGroupItem.getDwBonusMsg() != null) ? shippingGroupItem.getDwBonusMsg() : "");
        // The presale message wins, then the item status message, then "". For example, an empty
        // presale message with the status "Shipped" gives "Shipped".
        item.setStatusMessage(
                !TextUtils.isEmpty(shippingGroupItem.getUnCollectedNChargedPreSaleMsg()) ? shippingGroupItem.getUnCollectedNChargedPreSaleMsg() :
                        !TextUtils.isEmpty(shippingGroupItem.getItemStatusMessage()) ? shippingGroupItem.getItemStatusMessage() : "");
        item.setMarketplaceMessage((shippingGroupItem.getMarketplaceMessage() != null) && (shippingGroupItem.getMarketplaceMessage() != null) ? shippingGroupItem.getMarketplaceMessage() : "");

        List<BundleItem> bundleItems = shippingGroupItem.getBundleItems();

        // Bundle components are set only when the item has at least one.
        if (bundleItems != null && bundleItems.size() > 0) {
            List<BundleItemModel> bundleItemList = new ArrayList<>();
            for (BundleItem itemBundle : bundleItems) {
                bundleItemList.add(mapBundleItem(itemBundle));
            }
            item.setBundleItems(bundleItemList);
        }

        // A null package flag becomes false, and a null or empty delivery priority becomes "".
        item.setPackageApplied(BooleanUtils.isTrue(shippingGroupItem.getPackageApplied()));
        item.setDeliveryPriority(TextUtils.isEmpty(shippingGroupItem.getDeliveryPriority()) ? "" : shippingGroupItem.getDeliveryPriority());

        return item;
    }

    /**
     * Copies the display name, image and SKU with no null handling, so item must not be null.
     */
    private static BundleItemModel mapBundleItem(BundleItem item) {
        BundleItemModel bundleItem = new BundleItemModel();
        bundleItem.setDisplayName(item.getItemDisplayName());
        bundleItem.setImage(item.getItemImage());
        bundleItem.setSku(item.getItemSku());
        return bundleItem;
    }
}
