/*
 * Models one bag or checkout row (a product line with its variant texts, prices, gift options,
 * registry and address data) as a mutable bean that Android can pass between components as a
 * Parcelable. Values arrive through setters, and several of them store under another field's name:
 * setPlatform fills detail, and setSellerName fills sizeLabel. Many getters return their text only
 * while a matching exists flag is true. writeToParcel and the protected Parcel constructor walk
 * the same fields in the same order, and only those fields survive a round trip. toExpressParams
 * turns a row, and its optional parent row, into a StartCheckoutExpressParams request.
 */
package util.bag2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.GiftMessageOptions;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.GiftRibbonsCatalog;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.GiftWrapOptions;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.RelatedProduct;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.ProductsItem;
import mx.com.mitedor.atgadapterclient.params.checkout.express.StartCheckoutExpressParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ImageRequest;
import mx.com.mitedor.shoppingapp.common.ImageUrlBuilder;

import util.airtime2.CardAction;
import util.ordersummary.ValueListParcel;

/**
 * A Parcelable needs three parts that must stay in step: CREATOR, which calls the Parcel
 * constructor, that constructor's read order, and the write order in writeToParcel.
 */
public class ProductsShipmentModel implements Parcelable {
    /**
     * This field is static and not final, so every instance shares one prefix, and changing it
     * changes how getImageUrl behaves for all rows.
     */
    private static String webPrefix = "/web";
    /**
     * Set by both setRegistryFlag and setExistsRegistryFlag. It is not written to the parcel, so
     * an unparcelled copy reads false.
     */
    private boolean existsRegistryFlag = false;

    /**
     * These identity and display strings are all parcelled. catalogRefId is also returned by
     * getSkuId and getLineId, and commerceItemId is also returned by getItemId and getProducts.
     */
    private String commerceItemId, title, urlImage, sku, estimatedDeliveryDate,
            promotionalGiftItemMessage,
            quantity, catalogRefId;
    /**
     * Written with writeTypedList, so a null list comes back as null and an empty list comes back
     * empty.
     */
    private List<RelatedProduct> relatedProducts;
    /**
     * Starts as an empty list, so setOptionSelected can loop over it before setOptions is ever
     * called.
     */
    private ArrayList<CardAction> options = new ArrayList<>();

    /**
     * Variant texts. detail, code, name, note, label and extra each have a getter gated by an
     * exists flag, while color, size, dimension, texture and materials are returned ungated by
     * their plain getters.
     */
    private String color, size, dimension, texture, materials, detail, code, name, note, label;
    private String extra;
    private String eventNumberSuffix;
    /**
     * Presence flags used as gates: a getter returns its text only while its flag is true, and
     * null otherwise. Several setters with unrelated names also write these flags.
     */
    private boolean existsColor, existsMaterials, existsTexture, existsDimension,
            existsSize, existsPricePromotion, existsEdd;
    private boolean existsFabric = false, existsColorName = false, existsName = false, existsNote = false,
            existsLabel = false, existsExtra = false, isGiftWrap = false;
    private boolean existsGiftRegistry;

    /**
     * existsSale starts true, and the other two flags start false.
     */
    private boolean badge = false, existsShipping = false, existsSale = true;
    private String firstPrice, secondPrice, discountPrice;
    /**
     * Sent through writeSerializable and read back with an unchecked cast, so every
     * ValueListParcel value must be Serializable for parcelling to succeed.
     */
    private HashMap<String, ValueListParcel> optionsMap;
    private boolean hasPriceRange = false;
    private String eventType;
    private boolean hasDiscountFlag = false;

    /**
     * existsFirstPrice and existsSecondPrice only record presence. They do not gate getFirstPrice
     * or getSecondPrice, which always return the stored text.
     */
    private boolean existsFirstPrice, existsSecondPrice, isHeader, isGift, isGiftTable;
    private GiftMessageOptions giftMessageOptions;
    private GiftWrapOptions giftWrapOptions;
    private List<GiftRibbonsCatalog> giftRibbonsCatalog;
    private List<String> giftRibbonNames;
    /**
     * existsGiftMessageOptions is written by three setters: setGiftMessagePresent,
     * setExistsGiftMessageOptions and setGiftMessageEnabled. The last call wins.
     */
    private boolean existsGiftMessageOptions, ribbonAvailable;
    private String giftOptionsLabel, giftOptionsNote;
    private String shippingMethod, firstName, lastName, ribbonCode;
    private String giftCardText;
    private boolean specialOffer;
    private String bagId, giftMessage, giftRecipient, giftWrapType, giftPackageId, giftPackagingType, giftPackageLabel;
    private boolean existsSizeOption;
    /**
     * Parcelled as a float. It defaults to 0 when never set.
     */
    private float weight;
    private String categoryId;
    private String categoryName;
    private String brand;
    private String categoryGroup;
    private boolean inStock = false, available = false, existsHeaderImage;

    private boolean existsGiftItem;
    /**
     * These are boxed Doubles, so they stay null until set, and neither one is parcelled.
     * toExpressParams sends a parent's listPrice as the sale price and formats price as text for
     * registry rows.
     */
    private Double listPrice, price;
    /**
     * tag is also returned by getNewQuantity.
     */
    private String tag, customMessage;
    private String registryItemName;
    /**
     * Kept as text and turned into an int by toExpressParams, which needs it to be empty or a
     * valid integer.
     */
    private String recipientIndex;
    private String giftRegistryEventNumber;
    private String subtitle;
    private String telephoneNumber;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String postalCode;
    private String country;
    private String deliveryMode;
    private String eventDate;
    private String celebrity1Name;
    private String ownerName;
    private String parentGwpProduct;
    private String cardMessage;
    private String giftNote, trackingCode;
    private String displayName;
    private String caption;
    private String sizeLabel;
    private String salePriceLabel;

    /**
     * productName is not parcelled, so an unparcelled copy returns null.
     */
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    private String productName;

    private String productId;
    /**
     * Defaults to true for a new instance, but the Parcel constructor overwrites it with the
     * parcelled byte.
     */
    private boolean selectable = true;

    public String getFirstPrice() {
        return firstPrice;
    }

    /**
     * Writes firstPrice, which getFirstPrice returns without checking existsFirstPrice.
     */
    public void setFirstPriceValue(String firstPriceValue) {
        this.firstPrice = firstPriceValue;
    }

    public void setRelatedProducts(List<RelatedProduct> relatedProducts) {
        this.relatedProducts = relatedProducts;
    }

    public List<RelatedProduct> getRelatedProducts() {
        return relatedProducts;
    }

    public boolean isHeaderImage() {
        return existsHeaderImage;
    }

    public void setHeaderImage(boolean headerImage) {
        existsHeaderImage = headerImage;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in setOptionSelected
     * and in writeToParcel.
     */
    public ArrayList<CardAction> getOptions() {
        return options;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list are
     * seen here too.
     */
    public void setOptions(ArrayList<CardAction> options) {
        this.options = options;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Writes isGiftWrap, which isGiftWrap returns. It does not touch giftWrapPresent, which
     * isGiftWrapPresent reads.
     */
    public void setExistsGiftWrap(boolean existsGiftWrap) {
        this.isGiftWrap = existsGiftWrap;
    }

    public void setBadge(boolean badge) {
        this.badge = badge;
    }

    public void setShipping(boolean shipping) {
        this.existsShipping = shipping;
    }

    /**
     * Parcelled as a byte. isHeader returns it.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public void setGiftTable(boolean giftTable) {
        isGiftTable = giftTable;
    }

    public void setGiftOptionsLabel(String giftOptionsLabel) {
        this.giftOptionsLabel = giftOptionsLabel;
    }

    public void setGiftOptionsNote(String giftOptionsNote) {
        this.giftOptionsNote = giftOptionsNote;
    }

    public void setGiftMessageOptions(GiftMessageOptions giftMessageOptions) {
        this.giftMessageOptions = giftMessageOptions;
    }

    public void setGiftWrapOptions(GiftWrapOptions giftWrapOptions) {
        this.giftWrapOptions = giftWrapOptions;
    }

    public void setGiftRibbonsCatalog(List<GiftRibbonsCatalog> giftRibbonsCatalog) {
        this.giftRibbonsCatalog = giftRibbonsCatalog;
    }

    public void setGiftRibbonNames(List<String> giftRibbonNames) {
        this.giftRibbonNames = giftRibbonNames;
    }

    /**
     * getSize returns this value ungated. toExpressParams strips the size_variants text from it,
     * unless a parent item replaces it.
     */
    public void setSize(String size) {
        this.size = size;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }
    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setRibbonAvailable(boolean ribbonAvailable) {
        this.ribbonAvailable = ribbonAvailable;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOptionsMap(HashMap<String, ValueListParcel> optionsMap) {
        this.optionsMap = optionsMap;
    }

    /**
     * None of these five flags (existsColor, existsMaterials, existsTexture, existsDimension,
     * existsSize) gates its own getter, except existsMaterials, which gates getFabric. All five
     * are parcelled.
     */
    public void setExistsColor(boolean existsColor) {
        this.existsColor = existsColor;
    }

    public void setExistsMaterials(boolean existsMaterials) {
        this.existsMaterials = existsMaterials;
    }

    public void setExistsTexture(boolean existsTexture) {
        this.existsTexture = existsTexture;
    }

    public void setExistsDimension(boolean existsDimension) {
        this.existsDimension = existsDimension;
    }

    public void setExistsSize(boolean existsSize) {
        this.existsSize = existsSize;
    }

    /**
     * existsFabric gates getDetail, which returns detail. It has nothing to do with getFabric.
     */
    public void setExistsFabric(boolean existsFabric) {
        this.existsFabric = existsFabric;
    }

    /**
     * existsColorName gates getCode. setExistsEdition writes the same flag.
     */
    public void setExistsColorName(boolean existsColorName) {
        this.existsColorName = existsColorName;
    }

    /**
     * existsName gates getName. setExistsPricePromotion writes the same flag.
     */
    public void setExistsName(boolean existsName) {
        this.existsName = existsName;
    }

    public void setExistsNote(boolean existsNote) {
        this.existsNote = existsNote;
    }

    /**
     * existsLabel gates both getLabel and getSubtitle.
     */
    public void setExistsLabel(boolean existsLabel) {
        this.existsLabel = existsLabel;
    }

    /**
     * existsExtra gates getExtra. setExistsGiftWrapFlag writes the same flag.
     */
    public void setExistsExtra(boolean existsExtra) {
        this.existsExtra = existsExtra;
    }

    /**
     * This flag decides whether toExpressParams copies the registry, recipient and address fields.
     * setExistsGiftRegistry2 writes the same flag.
     */
    public void setExistsGiftRegistry(boolean existsGiftRegistry) {
        this.existsGiftRegistry = existsGiftRegistry;
    }

    public void setRegistryFlag(boolean registryFlag) {
        this.existsRegistryFlag = registryFlag;
    }

    public boolean isRegistryFlag() {
        return existsRegistryFlag;
    }

    public boolean isGift() {
        return isGift;
    }

    public void setExistsEdd(boolean existsEdd) {
        this.existsEdd = existsEdd;
    }

    public void setExistsFirstPrice(boolean existsFirstPrice) {
        this.existsFirstPrice = existsFirstPrice;
    }

    public void setExistsSecondPrice(boolean existsSecondPrice) {
        this.existsSecondPrice = existsSecondPrice;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventNumberSuffix(String eventNumberSuffix) {
        this.eventNumberSuffix = eventNumberSuffix;
    }

    public boolean isGiftRegistry() {
        return existsGiftRegistry;
    }

    public boolean isGiftWrap() {
        return isGiftWrap;
    }

    public boolean isBadge() {
        return badge;
    }

    /** The badge flag as text, for analytics fields that take strings. */
    public String getBadge() {
        // String.valueOf on a primitive boolean, so the result is always "true" or "false", never
        // null.
        return String.valueOf(badge);
    }

    public boolean isShipping() {
        return existsShipping;
    }

    public String getName() {
        // Gated: while existsName is false this returns null even when a name was stored, for
        // example after setFormat alone.
        if (existsName)
            return name;
        else
            return null;
    }

    /**
     * Returns label only while existsLabel is true.
     */
    public String getLabel() {
        if (existsLabel)
            return label;
        else
            return null;
    }

    public boolean isEddPresent() {
        return existsEdd;
    }

    public String getSize() {
        return size;
    }

    public String getDimension() {
        return dimension;
    }

    public float getWeight() {
        return weight;
    }

    public String getTexture() {
        return texture;
    }

    public String getMaterials() {
        return materials;
    }

    /**
     * Returns detail, which setDetail or setPlatform fills, and only while existsFabric is true.
     */
    public String getDetail() {
        if (existsFabric)
            return detail;
        else
            return null;
    }

    /**
     * Returns code, filled by setCode or setEdition, only while existsColorName is true.
     * setExistsColorName and setExistsEdition both set that flag.
     */
    public String getCode() {
        if (existsColorName)
            return code;
        else
            return null;
    }

    /**
     * Returns note, filled by setNote or setLicense, only while existsNote is true.
     */
    public String getNote() {
        if (existsNote)
            return note;
        else
            return null;
    }

    /**
     * Returns extra, filled by setExtra or setLanguage, only while existsExtra is true.
     * setExistsExtra or setExistsGiftWrapFlag sets that flag.
     */
    public String getExtra() {
        if (existsExtra)
            return extra;
        else
            return null;
    }
    public String getEventNumberSuffix() {
        return eventNumberSuffix;
    }

    public String getEventNumberText() {
        // Starts from the number_event resource text and appends the suffix when the suffix has
        // content. A null or empty suffix leaves just the resource text, and never the word
        // "null".
        return CommonUtils.getStringSafe(R.string.number_event) + (TextUtils.isEmpty(eventNumberSuffix) ? "" : eventNumberSuffix);
    }

    public void setSecondPrice(String secondPrice) {
        this.secondPrice = secondPrice;
    }

    public String getSecondPrice() {
        return secondPrice;
    }


    public boolean isFirstPricePresent() {
        return existsFirstPrice;
    }

    public boolean isSecondPricePresent() {
        return existsSecondPrice;
    }

    public HashMap<String, ValueListParcel> getOptionsMap() {
        return optionsMap;
    }

    public String getEventType() {
        return eventType;
    }


    /**
     * Reads the flag shared by setGiftMessagePresent, setExistsGiftMessageOptions and
     * setGiftMessageEnabled.
     */
    public boolean isGiftMessageOptionsPresent() {
        return existsGiftMessageOptions;
    }

    public String getGiftOptionsNote() {
        return giftOptionsNote;
    }

    public GiftMessageOptions getGiftMessageOptions() {
        return giftMessageOptions;
    }

    public GiftWrapOptions getGiftWrapOptions() {
        return giftWrapOptions;
    }

    public List<GiftRibbonsCatalog> getGiftRibbonsCatalog() {
        return giftRibbonsCatalog;
    }

    public List<String> getGiftRibbonNames() {
        return giftRibbonNames;
    }

    public boolean isRibbonAvailable() {
        return ribbonAvailable;
    }

    /**
     * Leaves every field at its declared default: options is an empty list, selectable is true,
     * existsSale is true, and the rest are false, null or 0.
     */
    public ProductsShipmentModel() {
    }

    public String getCatalogRefId() {
        return catalogRefId;
    }

    public void setCatalogRefId(String catalogRefId) {
        this.catalogRefId = catalogRefId;
    }

    /**
     * firstName and lastName are not parcelled. toExpressParams copies them only for registry
     * rows.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setLastNameValue(String lastNameValue) {
        this.lastName = lastNameValue;
    }

    public String getLastName() {
        return lastName;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    /**
     * shippingMethod is parcelled, unlike the other name and address fields nearby.
     */
    public void setShippingMethodValue(String shippingMethodValue) {
        this.shippingMethod = shippingMethodValue;
    }

    public void setGiftMessagePresent(boolean giftMessagePresent) {
        this.existsGiftMessageOptions = giftMessagePresent;
    }

    public String getGiftCardText() {
        return giftCardText;
    }

    public void setGiftCardText(String giftCardText) {
        this.giftCardText = giftCardText;
    }

    /**
     * ribbonCode is not parcelled, while ribbonAvailable is.
     */
    public void setRibbonCodeValue(String ribbonCodeValue) {
        this.ribbonCode = ribbonCodeValue;
    }

    public String getRibbonCode() {
        return ribbonCode;
    }

    public boolean isSpecialOffer() {
        return specialOffer;
    }

    public void setSpecialOffer(boolean specialOffer) {
        this.specialOffer = specialOffer;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    /**
     * Writes the same field as setBagId. bagId is parcelled.
     */
    public void setBagIdValue(String bagIdValue) {
        this.bagId = bagIdValue;
    }

    public String getBagId() {
        return bagId;
    }

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public void setGiftRecipient(String giftRecipient) {
        this.giftRecipient = giftRecipient;
    }

    public String getGiftRecipient() {
        return giftRecipient;
    }

    public void setExistsSizeOption(boolean existsSizeOption) {
        this.existsSizeOption = existsSizeOption;
    }

    public boolean isSizeOptionPresent() {
        return existsSizeOption;
    }

    /**
     * giftWrapType is also returned by getProductType, and toExpressParams uses it as the product
     * type.
     */
    public void setGiftWrapType(String giftWrapType) {
        this.giftWrapType = giftWrapType;
    }

    public String getGiftWrapType() {
        return giftWrapType;
    }

    public void setGiftPackageId(String giftPackageId) {
        this.giftPackageId = giftPackageId;
    }

    public String getGiftPackageId() {
        return giftPackageId;
    }

    /**
     * This single-argument form stores a text. The two-argument overload below toggles an option
     * instead.
     */
    public void setGiftPackagingType(String giftPackagingType) {
        this.giftPackagingType = giftPackagingType;
    }

    public String getGiftPackagingType() {
        return giftPackagingType;
    }

    public void setGiftPackageLabel(String giftPackageLabel) {
        this.giftPackageLabel = giftPackageLabel;
    }

    public String getGiftPackageLabel() {
        return giftPackageLabel;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns categoryId, which is parcelled along with categoryName, brand and categoryGroup.
     */
    public String getCategoryIdValue() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getBrand() {
        return brand;
    }

    public boolean isGiftItem() {
        return existsGiftItem;
    }

    public void setGiftItem(boolean giftItem) {
        this.existsGiftItem = giftItem;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ProductsShipmentModel> CREATOR = new Creator<ProductsShipmentModel>() {
        @Override
        public ProductsShipmentModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads fields in exactly the order
            // writeToParcel wrote them.
            return new ProductsShipmentModel(in);
        }

        @Override
        public ProductsShipmentModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            return new ProductsShipmentModel[size];
        }
    };


    public void setRegistryItemName(String registryItemName) {
        this.registryItemName = registryItemName;
    }

    public String getRegistryItemName() {
        return registryItemName;
    }

    public String getRecipientIndex() {
        return recipientIndex;
    }

    public void setRecipientIndex(String recipientIndex) {
        this.recipientIndex = recipientIndex;
    }

    public String getGiftRegistryEventNumber() {
        return giftRegistryEventNumber;
    }

    /**
     * Stored as tag and read back by both getTag and getNewQuantity. It is not parcelled.
     */
    public void setTagValue(String tagValue) {
        this.tag = tagValue;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Same field as setValidity. getSubtitleValue returns it ungated, while getSubtitle hides it
     * unless existsLabel is true. Any non-empty value sends toExpressParams down its plural-id
     * branch.
     */
    public void setSubtitleValue(String subtitleValue) {
        this.subtitle = subtitleValue;
    }

    public String getSubtitleValue() {
        return subtitle;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress2() {
        return address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setCelebrity1Name(String celebrity1Name) {
        this.celebrity1Name = celebrity1Name;
    }

    public String getCelebrity1Name() {
        return celebrity1Name;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setParentGwpProduct(String parentGwpProduct) {
        this.parentGwpProduct = parentGwpProduct;
    }

    public String getParentGwpProduct() {
        return parentGwpProduct;
    }

    public void setCardMessage(String cardMessage) {
        this.cardMessage = cardMessage;
    }

    /**
     * Writes the same field as setGiftRegistryEventNumberValue. toExpressParams reads it for
     * registry rows.
     */
    public void setGiftRegistryEventNumber(String giftRegistryEventNumber) {
        this.giftRegistryEventNumber = giftRegistryEventNumber;
    }

    /**
     * customMessage is returned by getCustomMessage and is not parcelled.
     */
    public void setCustomMessageValue(String customMessageValue) {
        this.customMessage = customMessageValue;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    /**
     * Quantity is kept as text and passed to the express request as text, without any parsing.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * setSellerName writes this same field. toExpressParams turns a parent's non-empty sizeLabel
     * into the seller name.
     */
    public void setSizeLabel(String sizeLabel) {
        this.sizeLabel = sizeLabel;
    }

    public String getSizeLabel() {
        return sizeLabel;
    }

    /**
     * Not parcelled. toExpressParams reads a parent's non-empty salePriceLabel as the seller
     * operator id.
     */
    public void setSalePriceLabel(String salePriceLabel) {
        this.salePriceLabel = salePriceLabel;
    }

    public String getSalePriceLabel() {
        return salePriceLabel;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Read from the parent row by toExpressParams as the sale price. A null value is passed
     * through as null.
     */
    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }

    public Double getListPrice() {
        return listPrice;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPrice() {
        return price;
    }

    /**
     * sellerId is not parcelled, and toExpressParams reads it only from the parent row.
     */
    private String sellerId;

    /**
     * promotionalGiftMessage is a separate field from promotionalGiftItemMessage: only the item
     * message is parcelled, while this one is filled by setPromotionalGiftMessage or
     * setGiftItem(String).
     */
    private String promotionalGiftMessage;

    /**
     * The parent row is held by reference and is not parcelled. getSkuDetails returns the same
     * object, and toExpressParams reads variant and seller data from it.
     */
    public void setParentItem(ProductsShipmentModel parentItem) {
        this.parentItem = parentItem;
    }

    public ProductsShipmentModel getParentItem() {
        return parentItem;
    }

    private ProductsShipmentModel parentItem;

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getCommerceItemId() {
        return commerceItemId;
    }

    public void setCommerceItemId(String commerceItemId) {
        this.commerceItemId = commerceItemId;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Relative "/web" image paths are replaced by a URL built from the sku
    public String getImageUrl() {
        String url = urlImage;
        if (urlImage != null && !urlImage.equalsIgnoreCase("")) {
            // startsWith is case-sensitive, so a path that begins "/WEB" is not rebuilt.
            if (urlImage.startsWith(webPrefix)) {
                ImageRequest request = new ImageRequest(ImageRequest.ImageSize.Small, this.sku);
                url = ImageUrlBuilder.buildUrl(request);
            }

        }
        return url;
    }

    // Updates only the first option whose key matches
    public void setOptionSelected(String actionKey, boolean enabled) {
        if (!options.isEmpty()) {
            for (CardAction card : options) {
                if (card.getActionKey().equalsIgnoreCase(actionKey)) {
                    card.setEnabled(enabled);
                    // Stops at the first match, so a later card with the same key keeps its old
                    // enabled state.
                    break;
                }
            }
        }
    }

    public void setImageUrl(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "ProductsShipmentModel{commerceItemId='" + commerceItemId + "', title='" + title + "', urlImage='" + urlImage + "', sku='"
                + sku + "', estimatedDeliveryDate='" + estimatedDeliveryDate + "', promotionalGiftItemMessage='" + promotionalGiftItemMessage + "', quantity='" + quantity
                + "', relatedProducts=" + relatedProducts + ", options=" + options + ", color='" + color + "', size='" + size + "', dimension='"
                + dimension + "', texture='" + texture + "', materials='" + materials + "', existsColor=" + existsColor + ", existsMaterials=" + existsMaterials
                + ", existsTexture=" + existsTexture + ", existsDimension=" + existsDimension + ", existsSize=" + existsSize + ", existsPricePromotion="
                + existsPricePromotion + ", existsEdd=" + existsEdd + ", fistPrice='" + firstPrice + "', secondPrice='" + secondPrice + "', discountPrice='" + discountPrice
                + "', existsFistPrice=" + existsFirstPrice + ", existsSecondPrice=" + existsSecondPrice + ", isHeader=" + isHeader + ", isGift=" + isGift
                + ", isGiftTable=" + isGiftTable + ", giftMessageOptions=" + giftMessageOptions + ", existsGiftMessageOptions=" + existsGiftMessageOptions
                + ", catalogRefId=" + catalogRefId + ", categoryId=" + categoryId + ", categoryName=" + categoryName + ", brand=" + brand + "}";
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(commerceItemId);
        parcel.writeString(title);
        parcel.writeString(urlImage);
        parcel.writeString(sku);
        parcel.writeString(productId);
        parcel.writeString(estimatedDeliveryDate);
        parcel.writeString(promotionalGiftItemMessage);
        parcel.writeString(quantity);
        parcel.writeString(catalogRefId);
        // writeTypedList records a null list as a marker, so createTypedArrayList gives back null
        // rather than an empty list.
        parcel.writeTypedList(relatedProducts);
        parcel.writeTypedList(options);
        parcel.writeString(color);
        parcel.writeString(size);
        parcel.writeString(dimension);
        parcel.writeString(texture);
        parcel.writeString(materials);
        parcel.writeString(detail);
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.writeString(note);
        parcel.writeString(label);
        parcel.writeString(extra);
        parcel.writeString(eventNumberSuffix);
        // Booleans go in as one byte each, 1 or 0, and the constructor turns any non-zero byte
        // back into true.
        parcel.writeByte((byte) (existsColor ? 1 : 0));
        parcel.writeByte((byte) (existsMaterials ? 1 : 0));
        parcel.writeByte((byte) (existsTexture ? 1 : 0));
        parcel.writeByte((byte) (existsDimension ? 1 : 0));
        parcel.writeByte((byte) (existsSize ? 1 : 0));
        parcel.writeByte((byte) (existsFabric ? 1 : 0));
        parcel.writeByte((byte) (existsColorName ? 1 : 0));
        parcel.writeByte((byte) (existsName ? 1 : 0));
        parcel.writeByte((byte) (existsNote ? 1 : 0));
        parcel.writeByte((byte) (existsLabel ? 1 : 0));
        parcel.writeByte((byte) (existsExtra ? 1 : 0));
        parcel.writeByte((byte) (existsPricePromotion ? 1 : 0));
        parcel.writeByte((byte) (existsGiftRegistry ? 1 : 0));
        parcel.writeByte((byte) (isGiftWrap ? 1 : 0));
        parcel.writeByte((byte) (badge ? 1 : 0));
        parcel.writeByte((byte) (existsShipping ? 1 : 0));
        parcel.writeByte((byte) (existsEdd ? 1 : 0));
        parcel.writeString(firstPrice);
        parcel.writeString(secondPrice);
        parcel.writeString(discountPrice);
        // HashMap is Serializable, so the map is written with Java serialization, including each
        // ValueListParcel value.
        parcel.writeSerializable(optionsMap);
        parcel.writeByte((byte) (hasPriceRange ? 1 : 0));
        parcel.writeString(eventType);
        parcel.writeByte((byte) (hasDiscountFlag ? 1 : 0));
        parcel.writeByte((byte) (existsFirstPrice ? 1 : 0));
        parcel.writeByte((byte) (existsSecondPrice ? 1 : 0));
        parcel.writeByte((byte) (isHeader ? 1 : 0));
        parcel.writeByte((byte) (isGift ? 1 : 0));
        parcel.writeByte((byte) (isGiftTable ? 1 : 0));
        parcel.writeString(giftOptionsLabel);
        parcel.writeString(giftOptionsNote);
        // writeParcelable stores the object's class name before its content, so a null value reads
        // back as null.
        parcel.writeParcelable(giftMessageOptions, i);
        parcel.writeParcelable(giftWrapOptions, i);
        parcel.writeTypedList(giftRibbonsCatalog);
        parcel.writeStringList(giftRibbonNames);
        parcel.writeByte((byte) (existsGiftMessageOptions ? 1 : 0));
        parcel.writeString(giftNote);
        parcel.writeString(shippingMethod);
        parcel.writeString(giftCardText);
        parcel.writeByte((byte) (ribbonAvailable ? 1 : 0));
        parcel.writeByte((byte) (specialOffer ? 1 : 0));
        parcel.writeString(trackingCode);
        parcel.writeString(bagId);
        parcel.writeString(giftMessage);
        parcel.writeString(giftRecipient);
        parcel.writeByte((byte) (existsSizeOption ? 1 : 0));
        parcel.writeString(giftWrapType);
        parcel.writeString(giftPackageId);
        parcel.writeString(giftPackagingType);
        parcel.writeString(giftPackageLabel);
        // weight sits between the gift package strings and the category strings. A float here must
        // be read with readFloat at the same point.
        parcel.writeFloat(weight);
        parcel.writeString(categoryId);
        parcel.writeString(categoryName);
        parcel.writeString(brand);
        parcel.writeString(categoryGroup);
        parcel.writeByte((byte) (existsHeaderImage ? 1 : 0));
        parcel.writeByte((byte) (existsGiftItem ? 1 : 0));
        parcel.writeByte((byte) (selectable ? 1 : 0));
        // This is the last value written, so a new field must be added after it here and after
        // available in the constructor, or every later read shifts.
        parcel.writeByte((byte) (available ? 1 : 0));
    }

    public void setProductsItem(ProductsItem productsItem) {
        this.productsItem = productsItem;
    }

    public ProductsItem getProductsItem() {
        return productsItem;
    }

    /**
     * productsItem is not parcelled. getDetails and getProductsItem both return this same
     * reference.
     */
    private ProductsItem productsItem;


    /**
     * Mirrors writeToParcel value by value. Fields left out of both keep their declared defaults
     * in the rebuilt copy.
     */
    protected ProductsShipmentModel(Parcel in) {
        commerceItemId = in.readString();
        title = in.readString();
        urlImage = in.readString();
        sku = in.readString();
        productId = in.readString();
        estimatedDeliveryDate = in.readString();
        promotionalGiftItemMessage = in.readString();
        quantity = in.readString();
        catalogRefId = in.readString();
        relatedProducts = in.createTypedArrayList(RelatedProduct.CREATOR);
        // Replaces the default empty list with whatever list was parcelled.
        options = in.createTypedArrayList(CardAction.CREATOR);
        color = in.readString();
        size = in.readString();
        dimension = in.readString();
        texture = in.readString();
        materials = in.readString();
        detail = in.readString();
        code = in.readString();
        name = in.readString();
        note = in.readString();
        label = in.readString();
        extra = in.readString();
        eventNumberSuffix = in.readString();
        existsColor = in.readByte() != 0;
        existsMaterials = in.readByte() != 0;
        existsTexture = in.readByte() != 0;
        existsDimension = in.readByte() != 0;
        existsSize = in.readByte() != 0;
        existsFabric = in.readByte() != 0;
        existsColorName = in.readByte() != 0;
        existsName = in.readByte() != 0;
        existsNote = in.readByte() != 0;
        existsLabel = in.readByte() != 0;
        existsExtra = in.readByte() != 0;
        existsPricePromotion = in.readByte() != 0;
        existsGiftRegistry = in.readByte() != 0;
        isGiftWrap = in.readByte() != 0;
        badge = in.readByte() != 0;
        existsShipping = in.readByte() != 0;
        existsEdd = in.readByte() != 0;
        firstPrice = in.readString();
        secondPrice = in.readString();
        discountPrice = in.readString();
        // The raw HashMap cast is unchecked, so a map holding another value type would only fail
        // later, when an entry is read as ValueListParcel.
        optionsMap = (HashMap) in.readSerializable();
        hasPriceRange = in.readByte() != 0;
        eventType = in.readString();
        hasDiscountFlag = in.readByte() != 0;
        existsFirstPrice = in.readByte() != 0;
        existsSecondPrice = in.readByte() != 0;
        isHeader = in.readByte() != 0;
        isGift = in.readByte() != 0;
        isGiftTable = in.readByte() != 0;
        giftOptionsLabel = in.readString();
        giftOptionsNote = in.readString();
        // Passing the class loader of the expected type lets readParcelable find the class named
        // in the parcel.
        giftMessageOptions = in.readParcelable(GiftMessageOptions.class.getClassLoader());
        giftWrapOptions = in.readParcelable(GiftWrapOptions.class.getClassLoader());
        giftRibbonsCatalog = in.createTypedArrayList(GiftRibbonsCatalog.CREATOR);
        // createStringArrayList returns null when a null list was written.
        giftRibbonNames = in.createStringArrayList();
        existsGiftMessageOptions = in.readByte() != 0;
        giftNote = in.readString();
        shippingMethod = in.readString();
        giftCardText = in.readString();
        ribbonAvailable = in.readByte() != 0;
        specialOffer = in.readByte() != 0;
        trackingCode = in.readString();
        bagId = in.readString();
        giftMessage = in.readString();
        giftRecipient = in.readString();
        existsSizeOption = in.readByte() != 0;
        giftWrapType = in.readString();
        giftPackageId = in.readString();
        giftPackagingType = in.readString();
        giftPackageLabel = in.readString();
        weight = in.readFloat();
        categoryId = in.readString();
        categoryName = in.readString();
        brand = in.readString();
        categoryGroup = in.readString();
        existsHeaderImage = in.readByte() != 0;
        existsGiftItem = in.readByte() != 0;
        // Overwrites the true default with the parcelled byte.
        selectable = in.readByte() != 0;
        available = in.readByte() != 0;
    }

    /**
     * Parcelled just after brand and before the header image flag.
     */
    public String getCategoryGroup() {
        return categoryGroup;
    }

    public void setCategoryGroup(String categoryGroup) {
        this.categoryGroup = categoryGroup;
    }

    public String getPromotionalGiftItemMessage() {
        return promotionalGiftItemMessage;
    }

    public void setPromotionalGiftItemMessage(String promotionalGiftItemMessage) {
        this.promotionalGiftItemMessage = promotionalGiftItemMessage;
    }

    public String getPromotionalGiftMessage() {
        return promotionalGiftMessage;
    }

    public void setPromotionalGiftMessage(String promotionalGiftMessage) {
        this.promotionalGiftMessage = promotionalGiftMessage;
    }

    // Builds the express checkout request; the parent item, when present, supplies the variant and seller data
    public static StartCheckoutExpressParams toExpressParams(ProductsShipmentModel model) {
        StartCheckoutExpressParams params = new StartCheckoutExpressParams();
        if (model != null) {
            // String.replace removes every occurrence of the color_variants resource text, so only
            // the remaining text is sent as the color.
            if (model.getColor() != null)
                params.setColor(model.getColor().replace(CommonUtils.getStringSafe(R.string.color_variants), ""));

            // Strips every occurrence of the sku resource text from catalogRefId. An empty value
            // skips this step, which leaves room for the parent's sku to fill it later.
            if (!TextUtils.isEmpty(model.getCatalogRefId()))
                params.setCatalogRefIds(model.getCatalogRefId().replace(CommonUtils.getStringSafe(R.string.sku), ""));

            // A non-empty subtitle selects the plural setters. In this branch productId,
            // giftWrapType and sku are dereferenced without a null check, so all three must be
            // set.
            if (!TextUtils.isEmpty(model.getSubtitleValue())) {
                params.setProductIds(model.getProductId().replace(CommonUtils.getStringSafe(R.string.sku), ""));
                params.setProductTypes(model.getGiftWrapType().replace(CommonUtils.getStringSafe(R.string.sku), ""));
                // The row's own sku, with the sku resource text stripped, is sent as the parent
                // gift-with-purchase product.
                params.setParentGWPProduct(model.getSku().replace(CommonUtils.getStringSafe(R.string.sku), ""));
                params.setPromotionalGiftMessage(model.getPromotionalGiftMessage());
            } else {
                // The single-id branch checks productId for null and passes giftWrapType through
                // unstripped, even when it is null.
                if (model.getProductId() != null)
                    params.setProductId(model.getProductId().replace(CommonUtils.getStringSafe(R.string.sku), ""));
                params.setProductType(model.getGiftWrapType());
            }

            // Uses getImageUrl, so a "/web" relative path goes out as the URL rebuilt from the
            // sku.
            params.setImageURL(model.getImageUrl());
            params.setQuantity(model.getQuantity());

            if (model.getSize() != null)
                params.setSize(model.getSize().replace(CommonUtils.getStringSafe(R.string.size_variants), ""));

            // When a parent exists, its size and color replace the row's values, with "" when the
            // parent has none, while catalogRefIds takes the parent sku only if it is still empty.
            // For example, a row size "M" with a parent size null sends "".
            if (model.getParentItem() != null) {
                params.setSize(model.getParentItem().getSize() != null ? model.getParentItem().getSize() : "");
                if (TextUtils.isEmpty(params.getCatalogRefIds()))
                    params.setCatalogRefIds(model.getParentItem().getSku() != null ? model.getParentItem().getSku() : "");
                params.setColor(model.getParentItem().getColor() != null ? model.getParentItem().getColor() : "");
                params.setSalePrice(model.getParentItem().getListPrice());

                // Each seller value is set only when the parent's text has content: sizeLabel
                // becomes the seller name, salePriceLabel the operator id, giftPackageId the
                // seller sku id, and parentGwpProduct the offer id.
                if (!TextUtils.isEmpty(model.getParentItem().getSizeLabel()))
                    params.setSellerName(model.getParentItem().getSizeLabel());
                if (!TextUtils.isEmpty(model.getParentItem().getSalePriceLabel()))
                    params.setSellerOperatorId(model.getParentItem().getSalePriceLabel());
                if (!TextUtils.isEmpty(model.getParentItem().getGiftPackageId()))
                    params.setSellerSkuId(model.getParentItem().getGiftPackageId());
                if (!TextUtils.isEmpty(model.getParentItem().getSellerId()))
                    params.setSellerId(model.getParentItem().getSellerId());
                if (!TextUtils.isEmpty(model.getParentItem().getParentGwpProduct()))
                    params.setOfferId(model.getParentItem().getParentGwpProduct());
            }

            // Registry and address data go out only when the gift-registry flag is set. Otherwise
            // those params fields keep whatever their defaults are.
            if (model.isGiftRegistry()) {
                params.setEventType(model.getEventType());
                params.setGiftRegistryEventNumber(model.getGiftRegistryEventNumber());
                // An empty or null index becomes 0 and "2" becomes 2. Any non-numeric text makes
                // Integer.parseInt throw NumberFormatException, which ends the whole call.
                params.setEventRecipientIndex(!TextUtils.isEmpty(model.getRecipientIndex()) ? Integer.parseInt(model.getRecipientIndex()) : 0);
                params.setGiftRegistryItemName(model.getRegistryItemName());
                // String.valueOf on a null Double yields the text "null", while 199.5 yields
                // "199.5".
                params.setPrice(String.valueOf(model.getPrice()));
                params.setTelephoneNumber(model.getTelephoneNumber());
                params.setFirstName(model.getFirstName());
                params.setLastName(model.getLastName());
                params.setAddress1(model.getAddress1());
                params.setAddress2(model.getAddress2());
                params.setCity(model.getCity());
                params.setState(model.getState());
                params.setPostalCode(model.getPostalCode());
                params.setCountry(model.getCountry());
                params.setDeliveryMode(model.getDeliveryMode());
                params.setEventDate(model.getEventDate());
                params.setCelebrity1Name(model.getCelebrity1Name());
                params.setOwnerName(model.getOwnerName());
                // The second celebrity name is always sent as an empty string.
                params.setCelebrity2Name("");
                params.setGiftMessage(model.getGiftMessage());
            }
        }
        return params;
    }

    //region Bag row values read and written under their own names by BagPresenter, BagAdapter,
    // ShoppingBagFragment and the checkout. Variant texts go to the fields the specs line shows.
    private String celebratedName, eventName, offerId, sellerOperatorId, sellerSkuId, defaultTag, linkedData,
            linkedProductType, linkedSkuReference, mergedSkus, mergedProductTypes, mergedLineIds, mainLineId;
    /**
     * isGiftWrapPresent and isGiftWrapEligible both read giftWrapPresent, which has nothing to do
     * with isGiftWrap. None of the region fields is parcelled.
     */
    private boolean giftWrapPresent, expressDelivery;

    /** The part of the row's data the analytics of the bag report as "check card". */
    public static class EcommerceData {
        /**
         * Final, so the wrapper keeps the label it was created with.
         */
        private final String checkCard;

        /**
         * Package-private, so code outside util.bag2 gets instances only through getEcommerceData.
         */
        EcommerceData(String checkCard) {
            this.checkCard = checkCard;
        }

        public String getCheckCard() {
            return checkCard;
        }
    }

    /**
     * Creates a new wrapper on each call from giftOptionsLabel's current value. A wrapper taken
     * earlier does not see later label changes.
     */
    public EcommerceData getEcommerceData() {
        return new EcommerceData(giftOptionsLabel);
    }

    /** The raw values of the row (size label, sku...) kept in its parent item. */
    public ProductsShipmentModel getSkuDetails() {
        // Returns the same reference as getParentItem, and null when no parent was set.
        return parentItem;
    }

    /** The delivery-date details of the row; null until they were loaded for it. */
    public ProductsItem getDetails() {
        // Returns the same reference as getProductsItem.
        return productsItem;
    }

    /**
     * Stored in detail, so getDetail shows the platform only while existsFabric is true.
     */
    public void setPlatform(String platform) {
        this.detail = platform;
    }

    /**
     * Stored in code, which getCode shows only after setExistsEdition(true) or
     * setExistsColorName(true).
     */
    public void setEdition(String edition) {
        this.code = edition;
    }

    public void setExistsEdition(boolean existsEdition) {
        this.existsColorName = existsEdition;
    }

    /**
     * Stored in name, which getName shows only after setExistsName(true) or
     * setExistsPricePromotion(true).
     */
    public void setFormat(String format) {
        this.name = format;
    }

    /**
     * Writes existsName, not the existsPricePromotion field, so this call decides whether getName
     * returns the stored format.
     */
    public void setExistsPricePromotion(boolean existsFormat) {
        this.existsName = existsFormat;
    }

    /**
     * Stored in note, shown by getNote only while existsNote is true.
     */
    public void setLicense(String license) {
        this.note = license;
    }

    /**
     * Stored in subtitle, so a non-empty validity also sends toExpressParams down its plural-id
     * branch.
     */
    public void setValidity(String validity) {
        this.subtitle = validity;
    }

    public String getSubtitle() {
        // Gated by existsLabel, the same flag getLabel uses. getSubtitleValue returns the field
        // ungated.
        return existsLabel ? subtitle : null;
    }

    public void setLanguage(String language) {
        // Stored in extra, which getExtra shows only while existsExtra is set.
        this.extra = language;
    }

    public void setExistsGiftWrapFlag(boolean existsLanguage) {
        // Writes existsExtra, which gates getExtra. It does not touch the gift wrap fields.
        this.existsExtra = existsLanguage;
    }

    public void setExistsSelectable(boolean existsMaterials) {
        // Writes existsMaterials, which gates getFabric. The selectable field is not touched.
        this.existsMaterials = existsMaterials;
    }

    public String getFabric() {
        // Returns materials, from setMaterials, and only while existsMaterials is true. getDetail
        // is a separate text gated by existsFabric.
        return existsMaterials ? materials : null;
    }

    public void setExistsGiftRegistry2(boolean existsGiftRegistry) {
        // Identical in effect to setExistsGiftRegistry, so either one turns on the registry block
        // in toExpressParams.
        this.existsGiftRegistry = existsGiftRegistry;
    }

    public void setExistsRegistryFlag(boolean existsRegistryFlag) {
        // Identical in effect to setRegistryFlag.
        this.existsRegistryFlag = existsRegistryFlag;
    }

    public void setExistsPromotionalGift(boolean existsPromotionalGift) {
        // Writes existsGiftItem, which isGiftItem returns and which is parcelled.
        this.existsGiftItem = existsPromotionalGift;
    }

    public void setGiftItem(String walletPromoDescription) {
        // Overloaded with setGiftItem(boolean). Java picks this one for a String argument, and it
        // stores promotionalGiftMessage.
        this.promotionalGiftMessage = walletPromoDescription;
    }

    public void setExistsGiftMessageOptions(Boolean existsGiftMessageOptions) {
        // Boolean.TRUE.equals treats a null argument as false, so passing null clears the flag.
        this.existsGiftMessageOptions = Boolean.TRUE.equals(existsGiftMessageOptions);
    }

    /** Whether the row offers the gift message and wrapping options (isGift stays for gift-with-purchase rows). */
    public void setGiftMessageEnabled(boolean giftMessageEnabled) {
        this.existsGiftMessageOptions = giftMessageEnabled;
    }

    public void setEventNumberSuffixValue(String eventNumberSuffix) {
        // Writes the same field as setEventNumberSuffix. getEventNumberSuffix, getEventNumber and
        // getGiftData all return that value.
        this.eventNumberSuffix = eventNumberSuffix;
    }

    public String getEventNumber() {
        return eventNumberSuffix;
    }

    public String getGiftData() {
        return eventNumberSuffix;
    }

    public void setGiftRegistryEventNumberValue(String giftRegistryEventNumber) {
        // Writes the same field as setGiftRegistryEventNumber.
        this.giftRegistryEventNumber = giftRegistryEventNumber;
    }

    public void setBagId(String bagId) {
        // Writes the same field as setBagIdValue.
        this.bagId = bagId;
    }

    public void setCardMessageValue(String cardMessage) {
        // Writes the same field as setCardMessage. cardMessage is not parcelled.
        this.cardMessage = cardMessage;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    /** The option-switch form of setOptionSelected (an action key and whether it is offered), as toCartItem calls it. */
    public void setGiftPackagingType(String actionKey, boolean enabled) {
        // Delegates to setOptionSelected, so only the first card whose key matches, ignoring case,
        // is changed.
        setOptionSelected(actionKey, enabled);
    }

    public void setCelebratedName(String celebratedName) {
        // celebratedName and eventName are kept only in memory and are not parcelled.
        this.celebratedName = celebratedName;
    }

    public String getCelebratedName() {
        return celebratedName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setDefaultTag(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    public void setExpressDelivery(boolean expressDelivery) {
        this.expressDelivery = expressDelivery;
    }

    public void setGiftWrapPresent(boolean giftWrapPresent) {
        this.giftWrapPresent = giftWrapPresent;
    }

    /** True for digital products, which are never wrapped and are delivered by download. */
    public boolean isGiftWrapPresent() {
        // Returns giftWrapPresent, from setGiftWrapPresent, and not isGiftWrap, from
        // setExistsGiftWrap.
        return giftWrapPresent;
    }

    /** Read by the bag as "digital" too: digital lines make the checkout a digital one. */
    public boolean isGiftWrapEligible() {
        // Returns the same field as isGiftWrapPresent, so both always agree.
        return giftWrapPresent;
    }

    public boolean isInStock() {
        return inStock;
    }

    public String getProductType() {
        // Returns giftWrapType, the same value toExpressParams sends as the product type.
        return giftWrapType;
    }

    public String getSkuReference() {
        return sku;
    }

    public String getSkuId() {
        // getSkuId and getLineId both return catalogRefId.
        return catalogRefId;
    }

    public String getItemId() {
        // Returns commerceItemId, the same value getProducts returns.
        return commerceItemId;
    }

    public String getLineId() {
        return catalogRefId;
    }

    public String getParentLineId() {
        // Returns parentGwpProduct, which toExpressParams reads from a parent row as the offer id.
        return parentGwpProduct;
    }

    /** The quantity last chosen in the row's selector. */
    public String getNewQuantity() {
        // Returns tag, the value stored by setTagValue.
        return tag;
    }

    public String getSectionTitle() {
        // Returns the same title that getTitle returns.
        return title;
    }

    public void setOfferId(String offerId) {
        // Stored in its own field. toExpressParams takes the offer id from the parent's
        // parentGwpProduct, not from this field.
        this.offerId = offerId;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setSellerName(String sellerName) {
        // Stored in sizeLabel, so getSizeLabel returns it, and a parent's value travels through
        // toExpressParams as the seller name.
        this.sizeLabel = sellerName;
    }

    public void setSellerOperatorId(String sellerOperatorId) {
        // Stored in its own field. toExpressParams reads the operator id from the parent's
        // salePriceLabel instead.
        this.sellerOperatorId = sellerOperatorId;
    }

    public void setSellerSkuId(String sellerSkuId) {
        // Stored in its own field, which getSellerSkuId returns. toExpressParams reads the seller
        // sku id from the parent's giftPackageId.
        this.sellerSkuId = sellerSkuId;
    }

    public String getSellerSkuId() {
        return sellerSkuId;
    }

    /** The commerce item to put in a gift registry. */
    public String getProducts() {
        // Returns commerceItemId, the same value getItemId returns.
        return commerceItemId;
    }

    /** The shipping group the item leaves in. */
    public String getShipment() {
        // Returns giftRecipient, which is parcelled and is also returned by getGiftRecipient.
        return giftRecipient;
    }

    /**
     * linkedData is kept only in memory and is not parcelled.
     */
    public void setLinkedData(String linkedData) {
        this.linkedData = linkedData;
    }

    public String getLinkedData() {
        return linkedData;
    }

    public void setLinkedProductType(String linkedProductType) {
        this.linkedProductType = linkedProductType;
    }

    public void setLinkedSkuReference(String linkedSkuReference) {
        this.linkedSkuReference = linkedSkuReference;
    }

    /**
     * The merged values are each kept as one string, and none of them is parcelled.
     */
    public void setMergedSkus(String mergedSkus) {
        this.mergedSkus = mergedSkus;
    }

    public void setMergedProductTypes(String mergedProductTypes) {
        this.mergedProductTypes = mergedProductTypes;
    }

    public void setMergedLineIds(String mergedLineIds) {
        this.mergedLineIds = mergedLineIds;
    }

    public void setMainLineId(String mainLineId) {
        this.mainLineId = mainLineId;
    }
    //endregion
}
