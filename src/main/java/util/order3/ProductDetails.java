/*
 * Holds product values and purchase-item values in one parcelable object. The first group of
 * fields has plain product accessors; many purchase accessors further down store into those same
 * product fields instead of their own. Because of that sharing, a product setter and a purchase
 * setter can overwrite each other, for example setBrand and setSkuId. writeToParcel writes the
 * product fields in one fixed order and the Parcel constructor reads them back in that order
 * through CREATOR, so purchase values kept in written fields travel with the parcel. Several
 * purchase getters near the end only forward to other getters.
 */
package util.order3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProductDetails implements Parcelable {
    /**
     * String fields start as empty strings, so a new instance returns empty text rather than null
     * until a setter stores null.
     */
    private String categoryId = "";
    private String categoryName = "";
    private String brand = "";
    private String color = "";
    private String size = "";
    private String sku = "";
    private String department = "";
    private String category = "";
    private String subcategory = "";
    private String imageUrl = "";
    private String thumbnailUrl = "";
    private String deliveryDate = "";
    private String storeName = "";
    private String storeId = "";
    /**
     * Starts null, like productUrl, pageType, media and aisle, since none of them has an
     * initializer.
     */
    private String productCode;
    private int quantity = 0;
    private int minQuantity = 0;
    private int maxQuantity = 0;
    private boolean onSale = false;
    private boolean inStock = false;
    private boolean giftable = false;
    private String note = "";
    private int price = 0;
    /**
     * Returned by getServiceRequest, and when it is not null, getAction returns its type.
     */
    private ServiceRequest attributes = null;
    /**
     * Has no initializer. The no-argument constructor sets it to empty; the parcel constructor
     * reads it from the stream instead.
     */
    private String title;
    private String subtitle = "";
    private String reviewUrl = "";
    private float rating = 0;
    private float discount = 0;
    private String currency = "";
    private String shippingInfo = "";
    private boolean sponsored = false;
    private boolean featured = false;
    private String warranty = "";
    private String badge = "";
    private String seller = "";
    private String description = "";
    private String model = "";
    private String origin = "";
    private String dimensions = "";
    private String material = "";
    private String pattern = "";
    private String style = "";
    private String gender = "";
    private String season = "";
    private String ageGroup = "";
    private String fit = "";
    private String lengthText = "";
    private String widthText = "";
    private String label = "";
    private boolean expired = false;
    private int position = 0;
    private String link = "";
    private String iconUrl = "";
    private String helpText = "";
    private String estimate = "";
    private String tracking = "";
    private String productUrl;
    /**
     * Starts as an empty list, so getVariants and getDeliveryStages return a list until
     * setVariants or setDeliveryStages passes null. Both setters replace this same field.
     */
    private ArrayList<StringPair> variants = new ArrayList<>();
    private String comments = "";
    private String pageType;
    private boolean returnable = false;
    private boolean bundled = false;
    private boolean preorderable = false;
    private boolean installable = false;
    private String promoText = "";
    private String legalText = "";
    private boolean hasVideo = false;
    private boolean hasZoom = false;
    /**
     * Parceled with writeParcelable. It is separate from the serviceOrder field declared with the
     * purchase values.
     */
    private ServiceOrder media;
    private String tagline = "";
    private String summary = "";
    /**
     * Also holds the refund details id through the purchase accessors. It is written to the parcel
     * even when null.
     */
    private String aisle;

    /**
     * The parcel constructor does not run this body, so only instances built here get the empty
     * title.
     */
    public ProductDetails() {
        this.title = "";
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSize() {
        return size;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setFit(String fit) {
        this.fit = fit;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getPromoText() {
        return promoText;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLegalText() {
        return legalText;
    }

    public void setWidthText(String widthText) {
        this.widthText = widthText;
    }

    public String getBrand() {
        return brand;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getBadge() {
        return badge;
    }

    /**
     * Also sets what isCanCancel returns.
     */
    public void setHasZoom(boolean hasZoom) {
        this.hasZoom = hasZoom;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getColor() {
        return color;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public float getRating() {
        return rating;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    /**
     * A whole int with no scale applied here; the currency is kept separately as a string.
     */
    public int getPrice() {
        return price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getEstimate() {
        return estimate;
    }

    /**
     * Also replaces the current status read by getCurrentStatus.
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getTitle() {
        return title;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public ServiceOrder getMedia() {
        return media;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getPageType() {
        return pageType;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public boolean isPreorderable() {
        return preorderable;
    }

    public void setShippingInfo(String shippingInfo) {
        this.shippingInfo = shippingInfo;
    }

    public boolean isBundled() {
        return bundled;
    }

    public void setSponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    public boolean isReturnable() {
        return returnable;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public boolean isInstallable() {
        return installable;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public boolean isInStock() {
        return inStock;
    }

    /**
     * Also sets what getDeliveryEstimation and getDeliveryDateText return.
     */
    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public boolean isGiftable() {
        return giftable;
    }

    /**
     * Also replaces the product id read by getProductId.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isHasZoom() {
        return hasZoom;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    /**
     * Also replaces the item id read by getItemId.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLink() {
        return link;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getCategory() {
        return category;
    }

    public boolean isOnSale() {
        return onSale;
    }

    /**
     * Also replaces the order reference read by getOrderRef, getOrderNumber and getReference.
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Also sets what isAssemblyAvailable returns.
     */
    public void setPreorderable(boolean preorderable) {
        this.preorderable = preorderable;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    public String getProductUrl() {
        return productUrl;
    }

    /**
     * Also sets what isConnectionAvailable returns.
     */
    public void setBundled(boolean bundled) {
        this.bundled = bundled;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public ServiceRequest getAttributes() {
        return attributes;
    }

    /**
     * Also sets what isInstallationAvailable returns.
     */
    public void setReturnable(boolean returnable) {
        this.returnable = returnable;
    }

    public void setPromoText(String promoText) {
        this.promoText = promoText;
    }

    public String getAisle() { return aisle; }

    /**
     * Also sets what isWarrantyAvailable returns.
     */
    public void setInstallable(boolean installable) {
        this.installable = installable;
    }

    public void setLegalText(String legalText) {
        this.legalText = legalText;
    }

    public ArrayList<StringPair> getVariants() {
        return variants;
    }

    /**
     * Also replaces the stock status read by getStockStatus.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getDimensions() {
        return dimensions;
    }

    /**
     * Also sets what isHasRefundDetails returns.
     */
    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public String getSeason() {
        return season;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Also replaces the SKU id read by getSkuId.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getMaterial() {
        return material;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Also replaces the source order id read by getSourceOrderId and getOrderId.
     */
    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getGender() {
        return gender;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * Also replaces the status read by getStatus.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Also sets what isHasTracking returns.
     */
    public void setGiftable(boolean giftable) {
        this.giftable = giftable;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getSeller() {
        return seller;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getModel() {
        return model;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLabel() {
        return label;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setAttributes(ServiceRequest attributes) {
        this.attributes = attributes;
    }

    /**
     * Also sets what isSomsCancelStatus returns.
     */
    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Also replaces the refund details id read by getRefundDetailsId.
     */
    public void setAisle(String aisle) { this.aisle = aisle; }

    /**
     * Also replaces the source ship id read by getSourceShipId.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Also replaces the list returned by getDeliveryStages, since both use one field.
     */
    public void setVariants(ArrayList<StringPair> variants) {
        this.variants = variants;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public String getSku() {
        return sku;
    }

    public void setLengthText(String lengthText) {
        this.lengthText = lengthText;
    }

    public void setMedia(ServiceOrder media) {
        this.media = media;
    }

    public String getDepartment() {
        return department;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getShippingInfo() {
        return shippingInfo;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor reads in exactly this
        // sequence, so a field added, removed or moved here must change there at the same spot, or
        // every later value shifts into the wrong field.
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(brand);
        dest.writeString(color);
        dest.writeString(size);
        dest.writeString(sku);
        dest.writeString(department);
        dest.writeString(imageUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(deliveryDate);
        dest.writeString(storeName);
        dest.writeString(storeId);
        // The quantities go as plain ints with no range check. price follows later as an int, and
        // rating and discount as floats.
        dest.writeInt(quantity);
        dest.writeInt(minQuantity);
        dest.writeInt(maxQuantity);
        // Booleans go out as 1 or 0 bytes; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (onSale ? 1 : 0));
        dest.writeByte((byte) (inStock ? 1 : 0));
        dest.writeByte((byte) (giftable ? 1 : 0));
        dest.writeString(note);
        dest.writeInt(price);
        dest.writeString(reviewUrl);
        dest.writeFloat(rating);
        dest.writeFloat(discount);
        dest.writeString(currency);
        dest.writeString(shippingInfo);
        dest.writeByte((byte) (sponsored ? 1 : 0));
        dest.writeByte((byte) (featured ? 1 : 0));
        dest.writeString(warranty);
        dest.writeString(badge);
        dest.writeString(seller);
        dest.writeString(model);
        dest.writeString(origin);
        dest.writeString(dimensions);
        dest.writeString(material);
        dest.writeString(pattern);
        dest.writeString(style);
        dest.writeString(gender);
        dest.writeString(season);
        dest.writeString(ageGroup);
        dest.writeString(fit);
        dest.writeString(lengthText);
        dest.writeString(widthText);
        dest.writeString(comments);
        dest.writeByte((byte) (returnable ? 1 : 0));
        dest.writeByte((byte) (bundled ? 1 : 0));
        dest.writeByte((byte) (preorderable ? 1 : 0));
        dest.writeByte((byte) (installable ? 1 : 0));
        dest.writeString(promoText);
        dest.writeString(legalText);
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeByte((byte) (hasZoom ? 1 : 0));
        // writeParcelable records the class name before the object, so reading it back needs a
        // class loader that can find ServiceOrder.
        dest.writeParcelable(media, flags);
        dest.writeString(tagline);
        dest.writeString(summary);
        dest.writeString(subtitle);
        dest.writeString(category);
        dest.writeString(subcategory);
        dest.writeString(label);
        dest.writeByte((byte) (expired ? 1 : 0));
        // title is written late in the sequence, and through the purchase accessors it also
        // carries the source ship id.
        dest.writeString(title);
        // aisle has no initializer, so this can write null, and readString then restores null.
        dest.writeString(aisle);
        dest.writeInt(position);
        dest.writeString(link);
        dest.writeString(iconUrl);
        dest.writeString(helpText);
        dest.writeString(estimate);
        dest.writeString(tracking);
    }

    /**
     * Mirrors writeToParcel field for field. Field initializers still run first, but each written
     * field is then overwritten from the stream.
     */
    protected ProductDetails(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        brand = in.readString();
        color = in.readString();
        size = in.readString();
        sku = in.readString();
        department = in.readString();
        imageUrl = in.readString();
        thumbnailUrl = in.readString();
        deliveryDate = in.readString();
        storeName = in.readString();
        storeId = in.readString();
        quantity = in.readInt();
        minQuantity = in.readInt();
        maxQuantity = in.readInt();
        onSale = in.readByte() != 0;
        inStock = in.readByte() != 0;
        giftable = in.readByte() != 0;
        note = in.readString();
        price = in.readInt();
        reviewUrl = in.readString();
        rating = in.readFloat();
        discount = in.readFloat();
        currency = in.readString();
        shippingInfo = in.readString();
        sponsored = in.readByte() != 0;
        featured = in.readByte() != 0;
        warranty = in.readString();
        badge = in.readString();
        seller = in.readString();
        model = in.readString();
        origin = in.readString();
        dimensions = in.readString();
        material = in.readString();
        pattern = in.readString();
        style = in.readString();
        gender = in.readString();
        season = in.readString();
        ageGroup = in.readString();
        fit = in.readString();
        lengthText = in.readString();
        widthText = in.readString();
        comments = in.readString();
        returnable = in.readByte() != 0;
        bundled = in.readByte() != 0;
        preorderable = in.readByte() != 0;
        installable = in.readByte() != 0;
        promoText = in.readString();
        legalText = in.readString();
        hasVideo = in.readByte() != 0;
        hasZoom = in.readByte() != 0;
        // Uses ServiceOrder's class loader to resolve the class name that writeParcelable stored.
        media = in.readParcelable(ServiceOrder.class.getClassLoader());
        tagline = in.readString();
        summary = in.readString();
        subtitle = in.readString();
        category = in.readString();
        subcategory = in.readString();
        label = in.readString();
        expired = in.readByte() != 0;
        title = in.readString();
        aisle = in.readString();
        position = in.readInt();
        link = in.readString();
        iconUrl = in.readString();
        helpText = in.readString();
        estimate = in.readString();
        tracking = in.readString();
    }

    /**
     * Android calls createFromParcel once for each parceled instance and newArray to size arrays
     * of this type.
     */
    public static final Creator<ProductDetails> CREATOR = new Creator<ProductDetails>() {
        @Override
        public ProductDetails createFromParcel(Parcel in) {
            return new ProductDetails(in);
        }

        @Override
        public ProductDetails[] newArray(int size) {
            return new ProductDetails[size];
        }
    };

    // ---- Purchase items (my purchases, tracking, post-sale services). The order screens read some
    // values under the product names above: the SKU is the brand, the order reference the
    // thumbnail URL, the source order id the badge, the shipping group id the title, the product id
    // the category id, the item id the category name, the status the image URL, the refund details
    // id the aisle, the SOMS cancel flag expired, "can cancel" hasZoom, "has refund details"
    // inStock, the stock status the position, and the services offered (installation, assembly, connection,
    // warranty) returnable, preorderable, bundled and installable; "has tracking" giftable, the delivery stages the
    // variants and the current status the comments. ----
    private String displayName = "";
    /**
     * Purchase values from here on have storage of their own, separate from the product fields
     * above; their strings start empty.
     */
    private String eventNumber = "";
    private String purchaseDate = "";
    private String smallImage = "";
    private String productType = "";
    private String canal = "";
    private String statusDate = "";
    private String statusDateLabel = "";
    private String serviceStatusText = "";
    private String texture = "";
    private String chargeNumber = "";
    private String departmentId = "";
    private String brandId = "";
    private String sellerName = "";
    private String sellerOperatorId = "";
    private String trackingOrderRef = "";
    private String celebrantName = "";
    private String eventName = "";
    private String parcelNumber = "";
    private String deliveryPartner = "";
    private String trackingUrl = "";
    private String addressNickName = "";
    private String homeAddressNickName = "";
    private String street = "";
    private String entreLasCalles = "";
    private String ciudad = "";
    private String estado = "";
    private String pais = "";
    private String muncipioDelegacion = "";
    private String exteriorNumber = "";
    private String codigoPostal = "";
    private String phone = "";
    private String officePhoneNumber = "";
    private String cellPhone = "";
    private String ycalle = "";
    /**
     * The three color values are plain ints that start at 0 and are stored and returned unchanged.
     */
    private int statusColor = 0;
    private int dateColor = 0;
    private int serviceStatusColor = 0;
    private boolean selected = false;
    private boolean hasServiceOrder = false;
    private boolean giftWithPurchase = false;
    private boolean personalPurchase = false;
    private boolean ratingsGiven = false;
    /**
     * total backs both getTotal and getRevenue; itemTotal is a separate value.
     */
    private float total = 0;
    private float itemTotal = 0;
    /**
     * Distinct from media above. getServiceOrder, getServiceTickets and getServiceInfo all return
     * this one field, so each is null until setServiceOrder runs.
     */
    private ServiceOrder serviceOrder;

    /**
     * Shares the brand field, so getBrand returns the SKU id and whichever of setBrand and
     * setSkuId runs last wins.
     */
    public String getSkuId() {
        return brand;
    }

    public void setSkuId(String skuId) {
        this.brand = skuId;
    }

    /**
     * Shares thumbnailUrl, which getOrderNumber and getReference also return.
     */
    public String getOrderRef() {
        return thumbnailUrl;
    }

    public void setOrderRef(String orderRef) {
        this.thumbnailUrl = orderRef;
    }

    /**
     * Shares badge; getOrderId forwards here, and setBadge replaces the value.
     */
    public String getSourceOrderId() {
        return badge;
    }

    public void setSourceOrderId(String sourceOrderId) {
        this.badge = sourceOrderId;
    }

    /**
     * Shares title, which the no-argument constructor sets empty, so a new instance returns empty
     * text here. getTitle and setTitle act on the same value.
     */
    public String getSourceShipId() {
        return title;
    }

    public void setSourceShipId(String sourceShipId) {
        this.title = sourceShipId;
    }

    /**
     * Shares categoryId, so setCategoryId and setProductId overwrite each other.
     */
    public String getProductId() {
        return categoryId;
    }

    public void setProductId(String productId) {
        this.categoryId = productId;
    }

    /**
     * Shares categoryName, which is written second in the parcel, so the item id travels with it.
     */
    public String getItemId() {
        return categoryName;
    }

    public void setItemId(String itemId) {
        this.categoryName = itemId;
    }

    /**
     * Shares imageUrl, so getImageUrl returns the status text and setImageUrl and setStatus
     * overwrite each other.
     */
    public String getStatus() {
        return imageUrl;
    }

    public void setStatus(String status) {
        this.imageUrl = status;
    }

    /**
     * Shares aisle, which has no initializer, so this returns null until either setter runs.
     */
    public String getRefundDetailsId() {
        return aisle;
    }

    public void setRefundDetailsId(String refundDetailsId) {
        this.aisle = refundDetailsId;
    }

    /**
     * Shares expired; setExpired and setSomsCancelStatus write the same boolean.
     */
    public boolean isSomsCancelStatus() {
        return expired;
    }

    public void setSomsCancelStatus(boolean somsCancelStatus) {
        this.expired = somsCancelStatus;
    }

    /**
     * Shares hasZoom, so isHasZoom and isCanCancel always agree.
     */
    public boolean isCanCancel() {
        return hasZoom;
    }

    public void setCanCancel(boolean canCancel) {
        this.hasZoom = canCancel;
    }

    /**
     * Shares inStock, so isInStock reports the same value.
     */
    public boolean isHasRefundDetails() {
        return inStock;
    }

    public void setHasRefundDetails(boolean hasRefundDetails) {
        this.inStock = hasRefundDetails;
    }

    /**
     * Shares position, which is parceled with writeInt, so setPosition replaces the stock status.
     */
    public int getStockStatus() {
        return position;
    }

    public void setStockStatus(int stockStatus) {
        this.position = stockStatus;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getCanal() {
        return canal;
    }

    public void setCanal(String canal) {
        this.canal = canal;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public String getStatusDateLabel() {
        return statusDateLabel;
    }

    public void setStatusDateLabel(String statusDateLabel) {
        this.statusDateLabel = statusDateLabel;
    }

    public String getServiceStatusText() {
        return serviceStatusText;
    }

    public void setServiceStatusText(String serviceStatusText) {
        this.serviceStatusText = serviceStatusText;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public String getChargeNumber() {
        return chargeNumber;
    }

    public void setChargeNumber(String chargeNumber) {
        this.chargeNumber = chargeNumber;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerOperatorId() {
        return sellerOperatorId;
    }

    public void setSellerOperatorId(String sellerOperatorId) {
        this.sellerOperatorId = sellerOperatorId;
    }

    public String getTrackingOrderRef() {
        return trackingOrderRef;
    }

    public void setTrackingOrderRef(String trackingOrderRef) {
        this.trackingOrderRef = trackingOrderRef;
    }

    public String getCelebrantName() {
        return celebrantName;
    }

    public void setCelebrantName(String celebrantName) {
        this.celebrantName = celebrantName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getParcelNumber() {
        return parcelNumber;
    }

    public void setParcelNumber(String parcelNumber) {
        this.parcelNumber = parcelNumber;
    }

    public String getDeliveryPartner() {
        return deliveryPartner;
    }

    public void setDeliveryPartner(String deliveryPartner) {
        this.deliveryPartner = deliveryPartner;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public String getAddressNickName() {
        return addressNickName;
    }

    public void setAddressNickName(String addressNickName) {
        this.addressNickName = addressNickName;
    }

    public String getHomeAddressNickName() {
        return homeAddressNickName;
    }

    public void setHomeAddressNickName(String homeAddressNickName) {
        this.homeAddressNickName = homeAddressNickName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getEntreLasCalles() {
        return entreLasCalles;
    }

    public void setEntreLasCalles(String entreLasCalles) {
        this.entreLasCalles = entreLasCalles;
    }

    public String getCiudad() {
        return ciudad;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getMuncipioDelegacion() {
        return muncipioDelegacion;
    }

    public void setMuncipioDelegacion(String muncipioDelegacion) {
        this.muncipioDelegacion = muncipioDelegacion;
    }

    public String getExteriorNumber() {
        return exteriorNumber;
    }

    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOfficePhoneNumber() {
        return officePhoneNumber;
    }

    public void setOfficePhoneNumber(String officePhoneNumber) {
        this.officePhoneNumber = officePhoneNumber;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getYcalle() {
        return ycalle;
    }

    public void setYcalle(String ycalle) {
        this.ycalle = ycalle;
    }

    /**
     * Shares comments, so setComments and setCurrentStatus overwrite each other.
     */
    public String getCurrentStatus() {
        return comments;
    }

    public void setCurrentStatus(String currentStatus) {
        this.comments = currentStatus;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    public int getDateColor() {
        return dateColor;
    }

    public void setDateColor(int dateColor) {
        this.dateColor = dateColor;
    }

    public int getServiceStatusColor() {
        return serviceStatusColor;
    }

    public void setServiceStatusColor(int serviceStatusColor) {
        this.serviceStatusColor = serviceStatusColor;
    }

    /**
     * Shares giftable, so isGiftable and setGiftable act on the same boolean.
     */
    public boolean isHasTracking() {
        return giftable;
    }

    public void setHasTracking(boolean hasTracking) {
        this.giftable = hasTracking;
    }

    /**
     * Uses its own selected field, which no product accessor touches.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasServiceOrder() {
        return hasServiceOrder;
    }

    public void setHasServiceOrder(boolean hasServiceOrder) {
        this.hasServiceOrder = hasServiceOrder;
    }

    public boolean isGiftWithPurchase() {
        return giftWithPurchase;
    }

    public void setGiftWithPurchase(boolean giftWithPurchase) {
        this.giftWithPurchase = giftWithPurchase;
    }

    public boolean isPersonalPurchase() {
        return personalPurchase;
    }

    public void setPersonalPurchase(boolean personalPurchase) {
        this.personalPurchase = personalPurchase;
    }

    public boolean isRatingsGiven() {
        return ratingsGiven;
    }

    public void setRatingsGiven(boolean ratingsGiven) {
        this.ratingsGiven = ratingsGiven;
    }

    /**
     * The four service flags map to returnable, preorderable, bundled and installable in that
     * order. For example, setReturnable(true) makes this return true.
     */
    public boolean isInstallationAvailable() {
        return returnable;
    }

    public void setInstallationAvailable(boolean installationAvailable) {
        this.returnable = installationAvailable;
    }

    /**
     * Shares preorderable with isPreorderable.
     */
    public boolean isAssemblyAvailable() {
        return preorderable;
    }

    public void setAssemblyAvailable(boolean assemblyAvailable) {
        this.preorderable = assemblyAvailable;
    }

    /**
     * Shares bundled with isBundled.
     */
    public boolean isConnectionAvailable() {
        return bundled;
    }

    public void setConnectionAvailable(boolean connectionAvailable) {
        this.bundled = connectionAvailable;
    }

    /**
     * Shares installable with isInstallable, not with the warranty string field.
     */
    public boolean isWarrantyAvailable() {
        return installable;
    }

    public void setWarrantyAvailable(boolean warrantyAvailable) {
        this.installable = warrantyAvailable;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(float itemTotal) {
        this.itemTotal = itemTotal;
    }

    public ServiceOrder getServiceOrder() {
        return serviceOrder;
    }

    public void setServiceOrder(ServiceOrder serviceOrder) {
        this.serviceOrder = serviceOrder;
    }

    /**
     * Returns the same list object as getVariants, so changes made through either are seen by
     * both.
     */
    public ArrayList<StringPair> getDeliveryStages() {
        return variants;
    }

    public void setDeliveryStages(ArrayList<StringPair> deliveryStages) {
        this.variants = deliveryStages;
    }

    /**
     * The service tickets of the item: the service order under the names the tracking screens use.
     */
    public ServiceOrder getServiceTickets() {
        return serviceOrder;
    }

    /**
     * Same object as getServiceOrder and getServiceTickets.
     */
    public ServiceOrder getServiceInfo() {
        return serviceOrder;
    }

    /**
     * The service being requested for the item (the attributes).
     */
    public ServiceRequest getServiceRequest() {
        return getAttributes();
    }

    /**
     * Returns null when no attributes are set; otherwise it returns the type held by the
     * attributes.
     */
    public ServiceType getAction() {
        return getAttributes() != null ? getAttributes().getType() : null;
    }

    /**
     * Returns displayName, not title, so it can differ from getTitle and getSourceShipId.
     */
    public String getName() {
        return displayName;
    }

    /**
     * Same value as getReference and getOrderRef: the thumbnailUrl field.
     */
    public String getOrderNumber() {
        return getOrderRef();
    }

    /**
     * Reads badge through getSourceOrderId.
     */
    public String getOrderId() {
        return getSourceOrderId();
    }

    public String getReference() {
        return getOrderRef();
    }

    /**
     * This and getDeliveryDateText both return deliveryDate unchanged; no formatting happens here.
     */
    public String getDeliveryEstimation() {
        return getDeliveryDate();
    }

    public String getDeliveryDateText() {
        return getDeliveryDate();
    }

    /**
     * Returns total, not itemTotal or the int price.
     */
    public float getRevenue() {
        return total;
    }
}
