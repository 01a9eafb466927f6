/*
 * Holds one line of an order summary as a plain data carrier: product, brand and seller identity,
 * prices, quantity, delivery estimates, promotions, bundle contents, gift wrap choices and display
 * attributes such as size, color or platform. Nothing is computed here, since every accessor reads
 * or writes a single field directly. Totals, discounts and delivery dates therefore arrive already
 * worked out by whatever fills the object. Instances are collected in the items list that
 * SummaryShippingGroup in the same package holds.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.GiftWrapOptions;

/**
 * No constructor is declared, so the implicit no-argument one leaves every object and boxed field
 * null and the two primitive boolean flags false until a setter runs. Callers reading Integer or
 * Double values must handle null before unboxing.
 */
public class SummaryItem {
	private String productDisplayName;
	private String brandId;
	private String brand;
	private String brandName;
	private String format;
	private String typeProduct;
	private String timeToDeliver;
	/**
	 * Boxed, so a missing quantity is null rather than zero. Nothing here checks that it is
	 * positive or that it agrees with the prices.
	 */
	private Integer quantity;
	private String imageURL;
	private String productId;
	private String commerceItemId;
	private String sellerName;
	private String sellerOperatorId;
	/**
	 * Backs two accessor pairs, getSellerSku/setSellerSku and getSellerSkuId/setSellerSkuId. A
	 * write through either pair is visible through both, and the later write wins.
	 */
	private String sellerSkuId;
	/**
	 * The price fields are independent of each other. totalPrice is not derived from quantity
	 * times salePrice, and totalPriceWithDiscount is not derived from promotions, so each holds
	 * exactly the value last set.
	 */
	private Double listPrice;
	private Double salePrice;
	private String displayItemName;
	private String validity;
	private Double totalPrice;
	private Integer productRatingCount;
	/**
	 * Lists are kept by reference: the setter stores the caller's list and the getter hands back
	 * that same list. Adding to or removing from it therefore changes this item too, and null
	 * means no list was set.
	 */
	private List<BundleItem> bundleItems;
	private String celebratedName;
	private Double totalPriceWithDiscount;
	private List<Promotion> promotions;
	/**
	 * Primitive flags default to false, so an unset value cannot be told apart from an explicit
	 * false.
	 */
	private boolean isItemAvailableInWishlist;
	private Double averageRating;
	private GiftWrapOptions giftWrapOptions;
	private String commerceItemType;
	/**
	 * edd, spanishEDD, estimatedDeliveryDate and eddError are separate strings. None is filled
	 * from another, so each must be set on its own.
	 */
	private String edd;
	private String spanishEDD;
	private String edition;
	private String eventNum;
	private String marketplaceMessage;
	private String paymentValidityMessage;
	private String platform;
	private String material;
	private String promotionalGiftItemMessage;
	private boolean isDownloadableProduct;
	private String deliveryType;
	private String promotionalParentSkuId;
	private String deliveryMethod;
	private String deliveryPriority;
	private String sku;
	private String clothingSize;
	private String clothingColor;
	private String eddError;
	private String texture;
	private String language;
	/**
	 * Despite the is prefix this is a text field, read through getIsGRConversionMessage. It has no
	 * tie to the Boolean eligibility flag that follows.
	 */
	private String isGRConversionMessage;
	/**
	 * Boxed Boolean with three states: null when never set, otherwise true or false. Using
	 * isGRConversionEligible() directly in a condition unboxes it and throws NullPointerException
	 * when the value is null.
	 */
	private Boolean isGRConversionEligible; 
	private String categoryName;
	private String promoDescription;
	private String dimension;
	private String estimatedDeliveryDate;
	private String license;
	private String itemType;

	/**
	 * Returns the same value as getDownloadableProduct(). Both read the one field that
	 * setDownloadableProduct writes.
	 */
	public boolean isDownloadableProduct() {
		return isDownloadableProduct;
	}

	public void setDownloadableProduct(boolean isDownloadableProduct) {
		this.isDownloadableProduct = isDownloadableProduct;
	}

	public String getProductDisplayName() {
		return productDisplayName;
	}

	public void setProductDisplayName(String productDisplayName) {
		this.productDisplayName = productDisplayName;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getTypeProduct() {
		return typeProduct;
	}

	public void setTypeProduct(String typeProduct) {
		this.typeProduct = typeProduct;
	}

	public String getTimeToDeliver() {
		return timeToDeliver;
	}

	public void setTimeToDeliver(String timeToDeliver) {
		this.timeToDeliver = timeToDeliver;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getCommerceItemId() {
		return commerceItemId;
	}

	public void setCommerceItemId(String commerceItemId) {
		this.commerceItemId = commerceItemId;
	}
	
	/**
	 * Alias of getSellerSkuId(); both return sellerSkuId.
	 */
	public String getSellerSku() {
		return sellerSkuId;
	}

	/**
	 * Writes the same field as setSellerSkuId, so calling both leaves only the later value.
	 */
	public void setSellerSku(String sellerSkuId) {
		this.sellerSkuId = sellerSkuId;
	}
	
	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName= sellerName;
	}
	
	public String getSellerOperatorId() {
		return sellerOperatorId;
	}

	public void setSellerOperatorId(String sellerOperatorId) {
		this.sellerOperatorId= sellerOperatorId;
	}
	
	public String getSellerSkuId() {
		return sellerSkuId;
	}

	public void setSellerSkuId(String sellerSkuId) {
		this.sellerSkuId = sellerSkuId;
	}

	public Double getListPrice() {
		return listPrice;
	}

	public void setListPrice(Double listPrice) {
		this.listPrice = listPrice;
	}

	public Double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(Double salePrice) {
		this.salePrice = salePrice;
	}

	public String getDisplayItemName() {
		return displayItemName;
	}

	public void setDisplayItemName(String displayItemName) {
		this.displayItemName = displayItemName;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getEstimatedDeliveryDate() {
		return estimatedDeliveryDate;
	}

	public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
		this.estimatedDeliveryDate = estimatedDeliveryDate;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * Second reader for the downloadable flag, returning the same field as
	 * isDownloadableProduct(). No setter exists under this name; writes go through
	 * setDownloadableProduct.
	 */
	public boolean getDownloadableProduct() {
		return isDownloadableProduct;
	}


	public List<BundleItem> getBundleItems() {
		return bundleItems;
	}

	public void setBundleItems(List<BundleItem> bundleItems) {
		this.bundleItems = bundleItems;
	}

	public String getCelebratedName() {
		return celebratedName;
	}

	public void setCelebratedName(String celebratedName) {
		this.celebratedName = celebratedName;
	}

	public Double getTotalPriceWithDiscount() {
		return totalPriceWithDiscount;
	}

	public void setTotalPriceWithDiscount(Double totalPriceWithDiscount) {
		this.totalPriceWithDiscount = totalPriceWithDiscount;
	}

	public List<Promotion> getPromotions() {
		return promotions;
	}

	/**
	 * Stores the given promotions list as is. Nothing here recomputes totalPriceWithDiscount or
	 * promoDescription from it.
	 */
	public void setPromotions(List<Promotion> promotions) {
		this.promotions = promotions;
	}

	/**
	 * Returns false both when the flag was set to false and when it was never set.
	 */
	public boolean isItemAvailableInWishlist() {
		return isItemAvailableInWishlist;
	}

	public void setItemAvailableInWishlist(boolean isItemAvailableInWishlist) {
		this.isItemAvailableInWishlist = isItemAvailableInWishlist;
	}

	public Double getAverageRating() {
		return averageRating;
	}

	public void setAverageRating(Double averageRating) {
		this.averageRating = averageRating;
	}

	public GiftWrapOptions getGiftWrapOptions() {
		return giftWrapOptions;
	}

	/**
	 * Stores the GiftWrapOptions reference itself, so later changes made to that object show
	 * through this item.
	 */
	public void setGiftWrapOptions(GiftWrapOptions giftWrapOptions) {
		this.giftWrapOptions = giftWrapOptions;
	}

	public String getCommerceItemType() {
		return commerceItemType;
	}

	public void setCommerceItemType(String commerceItemType) {
		this.commerceItemType = commerceItemType;
	}

	public String getEdd() {
		return edd;
	}

	public void setEdd(String edd) {
		this.edd = edd;
	}

	public String getSpanishEDD() {
		return spanishEDD;
	}

	public void setSpanishEDD(String spanishEDD) {
		this.spanishEDD = spanishEDD;
	}

	public String getEdition() {
		return edition;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public String getEventNum() {
		return eventNum;
	}

	public void setEventNum(String eventNum) {
		this.eventNum = eventNum;
	}

	public String getMarketplaceMessage() {
		return marketplaceMessage;
	}

	public void setMarketplaceMessage(String marketplaceMessage) {
		this.marketplaceMessage = marketplaceMessage;
	}
	public String getPaymentValidityMessage() {
		return paymentValidityMessage;
	}

	public void setPaymentValidityMessage(String paymentValidityMessage) {
		this.paymentValidityMessage = paymentValidityMessage;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getPromotionalGiftItemMessage() {
		return promotionalGiftItemMessage;
	}

	public void setPromotionalGiftItemMessage(String promotionalGiftItemMessage) {
		this.promotionalGiftItemMessage = promotionalGiftItemMessage;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getPromotionalParentSkuId() {
		return promotionalParentSkuId;
	}

	public void setPromotionalParentSkuId(String promotionalParentSkuId) {
		this.promotionalParentSkuId = promotionalParentSkuId;
	}

	public String getDeliveryMethod() {
		return deliveryMethod;
	}

	public void setDeliveryMethod(String deliveryMethod) {
		this.deliveryMethod = deliveryMethod;
	}

	public String getDeliveryPriority() {
		return deliveryPriority;
	}

	public void setDeliveryPriority(String deliveryPriority) {
		this.deliveryPriority = deliveryPriority;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getClothingSize() {
		return clothingSize;
	}

	public void setClothingSize(String clothingSize) {
		this.clothingSize = clothingSize;
	}

	public String getClothingColor() {
		return clothingColor;
	}

	public void setClothingColor(String clothingColor) {
		this.clothingColor = clothingColor;
	}

	public String getEddError() {
		return eddError;
	}

	public void setEddError(String eddError) {
		this.eddError = eddError;
	}

	public String getTexture() {
		return texture;
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getIsGRConversionMessage() {
		return isGRConversionMessage;
	}

	public void setIsGRConversionMessage(String isGRConversionMessage) {
		this.isGRConversionMessage = isGRConversionMessage;
	}

	/**
	 * Returns the boxed flag unchanged, possibly null. Comparing with Boolean.TRUE.equals(...)
	 * treats null as false without unboxing.
	 */
	public Boolean isGRConversionEligible() {
		return isGRConversionEligible;
	}

	public void setGRConversionEligible(Boolean isGRConversionEligible) {
		this.isGRConversionEligible = isGRConversionEligible;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getPromoDescription() {
		return promoDescription;
	}

	public void setPromoDescription(String promoDescription) {
		this.promoDescription = promoDescription;
	}

	public String getDimension() {
		return dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	/**
	 * Boxed like averageRating, so an item without rating data holds null here rather than 0.
	 */
	public Integer getProductRatingCount() {
		return productRatingCount;
	}

	public void setProductRatingCount(Integer productRatingCount) {
		this.productRatingCount = productRatingCount;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
}
