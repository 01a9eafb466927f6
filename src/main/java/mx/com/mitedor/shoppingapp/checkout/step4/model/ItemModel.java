/*
 * Models one purchased product line for the order confirmation screens as a set of mostly string
 * values: prices, delivery-date texts, gift flags, digital-delivery data and optional bundle
 * components. Many properties can be reached under two names. The setters in the trailing region
 * write the same fields as the older setters and getters; for example, setEdd and
 * setEstimatedDeliveryDate both write estimatedDeliveryDate, so a value written through one name
 * is read back through the other. Only getEstimatedDeliveryDate transforms what it returns. Every
 * other accessor stores or returns its field as is, and bundle detection treats a null list like
 * an empty one.
 */
package mx.com.mitedor.shoppingapp.checkout.step4.model;

import android.text.TextUtils;

import java.util.List;

public class ItemModel {

    /**
     * displayName is written by both setDisplayName and setProductDisplayName.
     */
    private String displayName;
    private String shoppingType;
    private String itemType;
    private String imageUrl;
    private String displayStrikeOutPrice;
    private String productId;
    private String sku;
    /**
     * The two prices are boxed Doubles and may be null; the other money values, such as discount
     * and total, are already strings.
     */
    private Double salePrice;
    private String clothingSize;
    private String dimension;
    private String clothingColor;
    private Double listPrice;
    private String finalDiscountedUnitPrice;
    /**
     * Quantity is kept as text, not as a number.
     */
    private String quantity;
    private String promoDescription;
    private String discount;
    private String total;
    /**
     * Each of the three delivery-date texts has an older setter and a short edd-named setter that
     * write the same field.
     */
    private String estimatedDeliveryDate;
    private String estimatedDeliveryDateError;
    private String estimatedDeliveryDateDisclaimer;
    /**
     * purchaseWithGift is written by setPurchaseWithGift and setGwp and read by isPurchaseWithGift
     * and isGiftWithPurchase. purchaseWithGiftSelected is written by setPurchaseWithGiftSelected
     * and setGiftWrapSelected and read only by isGiftIncluded.
     */
    private boolean purchaseWithGift;
    private boolean purchaseWithGiftSelected;
    private String giftWrapType;
    private String giftWrapColor;
    private String giftWrapMessage;
    private String purchaseWithGiftMessage;
    private String mobilePhone;
    private String giftMessage;
    /**
     * May be null. hasBundleItems and isBundle treat null and empty alike, while getBundleItems
     * and getBundleItemModelList return the list unchanged, null included.
     */
    private List<BundleItemModel> bundleItemModelList;
    /**
     * isDigital also decides isDeliveryDateHidden, so setting it hides the delivery date for the
     * line.
     */
    private boolean isDigital;
    /**
     * alert and presale default to false; alert also records a failed digital fulfillment.
     */
    private boolean alert;
    private boolean presale;
    /**
     * typeAlert is an int with no fixed set of values in this class. It defaults to 0 and is
     * returned by both getTypeAlert and getAlertType.
     */
    private int typeAlert;
    private String alertText;
    /**
     * correo is written by setCorreo and setDownloadEmail and read by getCorreo and getMailText.
     */
    private String correo;


    private String message;
    private String messagePresale;
    private String code;
    private String platform;
    private String edition;
    private String format;
    private String validity;

    private String license;
    private String language;

    private String sellerBy;
    private String material;

    private String texture;
    /**
     * deliveryNote backs three readers: getDeliveryNote, getProductMessage and
     * getCancellationMessage all return the same text, set by setDeliveryNote or setStatusMessage.
     */
    private String deliveryNote;
    private String deliveryMethod;
    private String warranty;
    private String productUrl;
    private boolean eligible;
    private String giftWrapDisplay;

    public String getMessagePresale() {
        return messagePresale;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getGiftWrapDisplay() {
        return giftWrapDisplay;
    }

    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    public String getPlatform() {
        return platform;
    }

    public void setGiftWrapDisplay(String giftWrapDisplay) {
        this.giftWrapDisplay = giftWrapDisplay;
    }

    public String getProductId() {
        return productId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPromoDescription() {
        return promoDescription;
    }

    public void setPresale(boolean presale) {
        this.presale = presale;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public void setPromoDescription(String promoDescription) {
        this.promoDescription = promoDescription;
    }

    public String getSellerBy() {
        return sellerBy;
    }

    public void setPurchaseWithGift(boolean purchaseWithGift) {
        this.purchaseWithGift = purchaseWithGift;
    }

    public String getSku() {
        return sku;
    }

    public void setPurchaseWithGiftMessage(String purchaseWithGiftMessage) {
        this.purchaseWithGiftMessage = purchaseWithGiftMessage;
    }

    public String getTexture() {
        return texture;
    }

    public void setPurchaseWithGiftSelected(boolean purchaseWithGiftSelected) {
        this.purchaseWithGiftSelected = purchaseWithGiftSelected;
    }

    public int getTypeAlert() {
        return typeAlert;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getValidity() {
        return validity;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public boolean hasBundleItems() {
        // A null list and an empty list both count as no bundle. isBundle delegates here, so both
        // report the same answer.
        if (bundleItemModelList != null && bundleItemModelList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setSellerBy(String sellerBy) {
        this.sellerBy = sellerBy;
    }

    public boolean isAlert() {
        return alert;
    }

    public void setBundleShoppingType(String shoppingType) {
        // Writes shoppingType, the same field as setShoppingType. shoppingType has no getter and
        // shows up only in toString.
        this.shoppingType = shoppingType;
    }

    public boolean isDigital() {
        return isDigital;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public boolean isEligible() {
        return eligible;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public boolean isPresale() {
        return presale;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public boolean isPurchaseWithGift() {
        return purchaseWithGift;
    }

    public void setTypeAlert(int type) {
        this.typeAlert = type;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setAlertText(String alertText) {
        this.alertText = alertText;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setBundleItemModelList(List<BundleItemModel> bundleItemModelList) {
        this.bundleItemModelList = bundleItemModelList;
    }

    public void setClothingColor(String clothingColor) {
        this.clothingColor = clothingColor;
    }

    public void setClothingSize(String clothingSize) {
        this.clothingSize = clothingSize;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getAlertText() {
        return alertText;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDigital(boolean digital) {
        isDigital = digital;
    }

    public List<BundleItemModel> getBundleItemModelList() {
        return bundleItemModelList;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getClothingColor() {
        return clothingColor;
    }


    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getClothingSize() {
        return clothingSize;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCode() {
        return code;
    }

    public void setDisplayStrikeOutPrice(String displayStrikeOutPrice) {
        this.displayStrikeOutPrice = displayStrikeOutPrice;
    }

    public String getCorreo() {
        return correo;
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getDimension() {
        return dimension;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public String getDiscount() {
        return discount;
    }

    public void setEstimatedDeliveryDateDisclaimer(String estimatedDeliveryDateDisclaimer) {
        this.estimatedDeliveryDateDisclaimer = estimatedDeliveryDateDisclaimer;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setEstimatedDeliveryDateError(String estimatedDeliveryDateError) {
        this.estimatedDeliveryDateError = estimatedDeliveryDateError;
    }

    public String getDeliveryNote() {
        return deliveryNote;
    }

    public void setFinalDiscountedUnitPrice(String finalDiscountedUnitPrice) {
        this.finalDiscountedUnitPrice = finalDiscountedUnitPrice;
    }

    public String getEdition() {
        return edition;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setMaterialDetail(String materialDetail) {
        // Same field as setMaterial, so getMaterial returns whichever of the two was called last.
        this.material = materialDetail;
    }

    public String getEstimatedDeliveryDate() {
        // Replaces every literal "{0}" with "2" on read; for example, "arrives in {0} days"
        // becomes "arrives in 2 days". Null and empty are returned unchanged. The stored text
        // keeps the placeholder, and that raw text is what toString prints.
        if(!TextUtils.isEmpty(estimatedDeliveryDate)) {
            return estimatedDeliveryDate.replace("{0}", "2");
        }else{
            return estimatedDeliveryDate;
        }
    }

    public String getEstimatedDeliveryDateDisclaimer() {
        return estimatedDeliveryDateDisclaimer;
    }

    public void setGiftWrapMessage(String giftWrapMessage) {
        this.giftWrapMessage = giftWrapMessage;
    }

    public String getEstimatedDeliveryDateError() {
        return estimatedDeliveryDateError;
    }

    public void setGiftWrapType(String giftWrapType) {
        this.giftWrapType = giftWrapType;
    }

    public String getFinalDiscountedUnitPrice() {
        return finalDiscountedUnitPrice;
    }

    public String getFormat() {
        return format;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLicense() {
        return license;
    }

    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }

    public Double getListPrice() {
        return listPrice;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getMaterial() {
        return material;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessagePresale(String messagePresale) {
        this.messagePresale = messagePresale;
    }

    @Override
    public String toString() {
        // Prints the raw estimatedDeliveryDate, not the substituted one. Leaves out
        // giftWrapDisplay, eligible, deliveryMethod, warranty, productUrl, deliveryNote and every
        // field of the trailing region.
        return "ItemModel{" +
                "displayName='" + displayName + '\'' +
                ", shoppingType='" + shoppingType + '\'' +
                ", itemType='" + itemType + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", displayStrikeOutPrice='" + displayStrikeOutPrice + '\'' +
                ", productId='" + productId + '\'' +
                ", sku='" + sku + '\'' +
                ", salePrice=" + salePrice +
                ", clothingSize='" + clothingSize + '\'' +
                ", dimension='" + dimension + '\'' +
                ", clothingColor='" + clothingColor + '\'' +
                ", listPrice=" + listPrice +
                ", finalDiscountedUnitPrice='" + finalDiscountedUnitPrice + '\'' +
                ", quantity='" + quantity + '\'' +
                ", promoDescription='" + promoDescription + '\'' +
                ", Discount='" + discount + '\'' +
                ", total='" + total + '\'' +
                ", estimatedDeliveryDate='" + estimatedDeliveryDate + '\'' +
                ", estimatedDeliveryDateError='" + estimatedDeliveryDateError + '\'' +
                ", estimatedDeliveryDateDisclaimer='" + estimatedDeliveryDateDisclaimer + '\'' +
                ", isPurchaseWithGift=" + purchaseWithGift +
                ", isPurchaseWithGiftSelected=" + purchaseWithGiftSelected +
                ", giftWrapType='" + giftWrapType + '\'' +
                ", giftWrapColor='" + giftWrapColor + '\'' +
                ", giftWrapMessage='" + giftWrapMessage + '\'' +
                ", purchaseWithGiftMessage='" + purchaseWithGiftMessage + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", giftMessage='" + giftMessage + '\'' +
                ", bundleItemModelList=" + bundleItemModelList +
                ", isDigital=" + isDigital +
                ", alert=" + alert +
                ", presale=" + presale +
                ", typeAlert=" + typeAlert +
                ", alertText='" + alertText + '\'' +
                ", correo='" + correo + '\'' +
                ", message='" + message + '\'' +
                ", messagePresale='" + messagePresale + '\'' +
                ", code='" + code + '\'' +
                ", platform='" + platform + '\'' +
                ", edition='" + edition + '\'' +
                ", format='" + format + '\'' +
                ", validity='" + validity + '\'' +
                ", license='" + license + '\'' +
                ", language='" + language + '\'' +
                ", sellerBy='" + sellerBy + '\'' +
                ", material='" + material + '\'' +
                ", texture='" + texture + '\'' +
                '}';
    }

    public void setGiftWrapColor(String giftWrapColor) {
        this.giftWrapColor = giftWrapColor;
    }

    //region Values CheckoutMapper writes and the thank-you and step-4 screens read under these names.
    private String brand, paymentValidityMessage, dwBonusMessage, deliveryPriority;
    private boolean editable, packageApplied;
    private int viewType;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setProductDisplayName(String productDisplayName) {
        // Writes displayName, the same field as setDisplayName, read back by getDisplayName.
        this.displayName = productDisplayName;
    }

    public void setShoppingType(String shoppingType) {
        this.shoppingType = shoppingType;
    }

    public void setEdd(String edd) {
        // Same field as setEstimatedDeliveryDate, so the "{0}" substitution in
        // getEstimatedDeliveryDate applies to this value too.
        this.estimatedDeliveryDate = edd;
    }

    public void setEddError(String eddError) {
        // Writes estimatedDeliveryDateError, which getDeliveryDateError and
        // getEstimatedDeliveryDateError both return.
        this.estimatedDeliveryDateError = eddError;
    }

    public void setEddDisclaimer(String eddDisclaimer) {
        // Writes the disclaimer field that getDeliveryDateMessage returns.
        this.estimatedDeliveryDateDisclaimer = eddDisclaimer;
    }

    public String getDeliveryDateError() {
        return estimatedDeliveryDateError;
    }

    public String getDeliveryDateMessage() {
        // Returns the disclaimer text, not the delivery date itself.
        return estimatedDeliveryDateDisclaimer;
    }

    /** Digital lines have no delivery date. */
    public boolean isDeliveryDateHidden() {
        // Reads the same flag as isDigital, so the two always agree.
        return isDigital;
    }

    public void setGwp(boolean gwp) {
        this.purchaseWithGift = gwp;
    }

    public boolean isGiftWithPurchase() {
        return purchaseWithGift;
    }

    public void setGwpMessage(String gwpMessage) {
        this.purchaseWithGiftMessage = gwpMessage;
    }

    public void setGiftWrapSelected(boolean giftWrapSelected) {
        // Writes purchaseWithGiftSelected, which isGiftIncluded reads. It is separate from the
        // gift-with-purchase flag set by setGwp.
        this.purchaseWithGiftSelected = giftWrapSelected;
    }

    /** The line goes wrapped as a gift. */
    public boolean isGiftIncluded() {
        return purchaseWithGiftSelected;
    }

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    public void setPaymentValidityMessage(String paymentValidityMessage) {
        this.paymentValidityMessage = paymentValidityMessage;
    }

    public void setDiscountAmount(String discountAmount) {
        // Writes discount, the same field that setDiscount writes and getDiscount reads.
        this.discount = discountAmount;
    }

    public void setDigitalFulfillmentFailed(boolean digitalFulfillmentFailed) {
        // A failed digital fulfillment is stored in the alert flag, so isAlert and getAlertFlag
        // report it; setAlert writes the same flag.
        this.alert = digitalFulfillmentFailed;
    }

    public Boolean getAlertFlag() {
        // Boxes the primitive alert flag, so the result is never null. getPresale does the same
        // for presale.
        return alert;
    }

    public Boolean getPresale() {
        return presale;
    }

    public int getAlertType() {
        // Same value as getTypeAlert.
        return typeAlert;
    }

    public void setDigitalErrorMessage(String digitalErrorMessage) {
        // Writes alertText, read by getAlertText.
        this.alertText = digitalErrorMessage;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setDownloadEmail(String downloadEmail) {
        // The download email goes into correo, shared with setCorreo.
        this.correo = downloadEmail;
    }

    public String getMailText() {
        return correo;
    }

    public void setDigitalCodeSentMessage(String digitalCodeSentMessage) {
        // Writes message, the same field as setMessage; getMessage and getMessageText both read
        // it.
        this.message = digitalCodeSentMessage;
    }

    public String getMessageText() {
        return message;
    }

    public void setPreSaleLaunchMessage(String preSaleLaunchMessage) {
        // Writes messagePresale; getMessagePresale and getPresaleMessage both read it.
        this.messagePresale = preSaleLaunchMessage;
    }

    public String getPresaleMessage() {
        return messagePresale;
    }

    public void setDownloadCode(String downloadCode) {
        // Writes code, read by getCode.
        this.code = downloadCode;
    }

    public void setDwBonusMsg(String dwBonusMessage) {
        this.dwBonusMessage = dwBonusMessage;
    }

    /** An uncollected pre-sale or the item's status; shown under the product. */
    public void setStatusMessage(String statusMessage) {
        this.deliveryNote = statusMessage;
    }

    public String getProductMessage() {
        // Returns the same text as getCancellationMessage and getDeliveryNote; the three names do
        // not stand for separate values.
        return deliveryNote;
    }

    public String getCancellationMessage() {
        return deliveryNote;
    }

    public void setMarketplaceMessage(String marketplaceMessage) {
        // The marketplace message is stored in sellerBy, so getSellerBy returns it.
        this.sellerBy = marketplaceMessage;
    }

    /** Air-time lines carry the phone company in the platform attribute. */
    public String getCarrier() {
        return platform;
    }

    public void setBundleItems(List<BundleItemModel> bundleItems) {
        // Same list field as setBundleItemModelList. The list is stored by reference, not copied.
        this.bundleItemModelList = bundleItems;
    }

    public List<BundleItemModel> getBundleItems() {
        return bundleItemModelList;
    }

    public boolean isBundle() {
        return hasBundleItems();
    }

    public void setPackageApplied(boolean packageApplied) {
        // This flag is separate from the packageApplied fields of PaymentGroupModel and
        // ShippingGroupModel; setting one does not touch the others.
        this.packageApplied = packageApplied;
    }

    public void setDeliveryPriority(String deliveryPriority) {
        // deliveryPriority is the value getDeliveryLabelType returns. It is stored as given, with
        // no check against a known set.
        this.deliveryPriority = deliveryPriority;
    }

    /** "receiveTomorrow", "pickUpToday"...: the kind of delivery date shown. */
    public String getDeliveryLabelType() {
        return deliveryPriority;
    }
    //endregion
}
