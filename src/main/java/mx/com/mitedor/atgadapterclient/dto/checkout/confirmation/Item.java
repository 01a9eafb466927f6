/*
 * Holds one purchased line of an order-confirmation response as a Gson-bound bean. Each field
 * carries the JSON key it is read from, and Gson fills the fields by reflection, so the getters
 * and setters serve Java callers only. Amounts are boxed Double, quantity a boxed Integer, and
 * packageApplied and isGiftWrapSelected boxed Boolean, so a key missing from the payload leaves
 * null rather than zero or false. isGWP is the one primitive and falls back to false. Nested
 * BundleItem and DigitalProductData objects are bound the same way, and every accessor reads or
 * writes its field unchanged, with no validation or conversion.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Item {
	
	@SerializedName("brand")
	private String brand;
	
	/**
	 * Explicitly null, so an item whose JSON has no bundleItems key returns null from
	 * getBundleItems, not an empty list, and callers must check before iterating; ItemDetails, by
	 * contrast, starts its lists empty.
	 */
	@SerializedName("bundleItems")
	private List<BundleItem> bundleItems = null;
	
	@SerializedName("categoryName")
	private String categoryName;
	
	@SerializedName("clothingColor")
	private String clothingColor;
	
	@SerializedName("clothingSize")
	private String clothingSize;
	
	/**
	 * The only public field in this class, so it can be read or written directly as well as
	 * through getDeliveryPriority; both routes touch the same value.
	 */
	@SerializedName("deliveryPriority")
	public String deliveryPriority;
	
	@SerializedName("digitalProductData")
	private DigitalProductData digitalProductData;
	
	@SerializedName("dimension")
	private String dimension;
	
	/**
	 * Boxed like the other amounts: when the key is absent this stays null, so unboxing it into a
	 * double, for example in arithmetic, throws NullPointerException.
	 */
	@SerializedName("discountAmount")
	private Double discountAmount;
	
	@SerializedName("displayName")
	private String displayName;
	
	/**
	 * Held as text, unlike the numeric prices, so it keeps whatever string the payload sends and
	 * is never parsed here.
	 */
	@SerializedName("displayStrikeOutPrice")
	private String displayStrikeOutPrice;
	
	@SerializedName("dwBonusMsg")
	private String dwBonusMsg;
	
	@SerializedName("edd")
	private String edd;
	
	@SerializedName("eddDisclaimer")
	private String eddDisclaimer;
	
	@SerializedName("eddError")
	private String eddError;
	
	@SerializedName("edition")
	private String edition;
	
	@SerializedName("finalDiscountedUnitPrice")
	private Double finalDiscountedUnitPrice;
	
	@SerializedName("format")
	private String format;
	
	@SerializedName("giftMessage")
	private String giftMessage;
	
	@SerializedName("giftWrapColor")
	private String giftWrapColor;
	
	@SerializedName("giftWrapMessage")
	private String giftWrapMessage;
	
	@SerializedName("giftWrapType")
	private String giftWrapType;
	
	@SerializedName("gwpMessage")
	private String gwpMessage;
	
	/**
	 * A single string, not a map type; whatever structure it carries is left to the caller to
	 * interpret.
	 */
	@SerializedName("imageMap")
	private String imageMap;
	
	@SerializedName("imageUrl")
	private String imageUrl;
	
	/**
	 * Shared by two accessor pairs below, getGiftWrapSelected/setGiftWrapSelected and
	 * getIsGiftWrapSelected/setIsGiftWrapSelected, so a write through either pair is seen by both;
	 * null means the key was absent.
	 */
	@SerializedName("isGiftWrapSelected")
	private Boolean isGiftWrapSelected;
	
	@SerializedName("itemStatusMessage")
	private String itemStatusMessage;
	
	@SerializedName("itemType")
	private String itemType;
	
	@SerializedName("language")
	private String language;
	
	@SerializedName("license")
	private String license;
	
	@SerializedName("listPrice")
	private Double listPrice;
	
	@SerializedName("marketplaceMessage")
	private String marketplaceMessage;
	
	@SerializedName("material")
	private String material;
	
	@SerializedName("mobilePhone")
	private String mobilePhone;
	
	/**
	 * Primitive, unlike packageApplied and isGiftWrapSelected: when the JSON omits isGWP this
	 * stays false, so a missing key cannot be told apart from an explicit false.
	 */
	@SerializedName("isGWP")
	private boolean isGWP;
	
	@SerializedName("packageApplied")
	private Boolean packageApplied;
	
	@SerializedName("paymentValidityMessage")
	private String paymentValidityMessage;
	
	@SerializedName("platform")
	private String platform;
	
	@SerializedName("productDisplayName")
	private String productDisplayName;
	
	@SerializedName("productId")
	private String productId;
	
	@SerializedName("productType")
	private String productType;
	
	@SerializedName("promoDescription")
	private String promoDescription;
	
	/**
	 * Boxed Integer, so a missing quantity stays null and code multiplying it by a price must
	 * handle null before unboxing.
	 */
	@SerializedName("quantity")
	private Integer quantity;
	
	private String reference;
	
	@SerializedName("salePrice")
	private Double salePrice;
	
	@SerializedName("sellerName")
	private String sellerName;
	
	@SerializedName("sellerSkuId")
	private String sellerSkuId;
	
	@SerializedName("shoppingType")
	private String shoppingType;
	
	@SerializedName("sku")
	private String sku;
	
	/**
	 * Bound like reference: key taken from the field name, and no accessor in this class.
	 */
	private String store;
	
	@SerializedName("texture")
	private String texture;
	
	@SerializedName("total")
	private Double total;
	
	@SerializedName("unCollectedNChargedPreSaleMsg")
	private String unCollectedNChargedPreSaleMsg;
	
	@SerializedName("validity")
	private String validity;

	/**
	 * Bound like reference and store: no annotation and no accessor here.
	 */
	private String orderNumber;

	public String getBrand() {
		return brand;
	}
	public void setBrand(String value) {
		this.brand = value;
	}
	
	
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	
	@SerializedName("discountAmount")
	public Double getDiscountAmount() {
		return discountAmount;
	}
	@SerializedName("discountAmount")
	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}
	
	
	@SerializedName("displayName")
	public String getDisplayName() {
		return displayName;
	}
	@SerializedName("displayName")
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	
	@SerializedName("displayStrikeOutPrice")
	public String getDisplayStrikeOutPrice() {
		return displayStrikeOutPrice;
	}
	@SerializedName("displayStrikeOutPrice")
	public void setDisplayStrikeOutPrice(String displayStrikeOutPrice) {
		this.displayStrikeOutPrice = displayStrikeOutPrice;
	}
	
	
	public String getDwBonusMsg() {
		return dwBonusMsg;
	}
	public void setDwBonusMsg(String dwBonusMsg) {
		this.dwBonusMsg = dwBonusMsg;
	}
	
	
	@SerializedName("edd")
	public String getEdd() {
		return edd;
	}
	@SerializedName("edd")
	public void setEdd(String edd) {
		this.edd = edd;
	}
	
	
	@SerializedName("eddDisclaimer")
	public String getEddDisclaimer() {
		return eddDisclaimer;
	}
	@SerializedName("eddDisclaimer")
	public void setEddDisclaimer(String eddDisclaimer) {
		this.eddDisclaimer = eddDisclaimer;
	}
	
	
	@SerializedName("eddError")
	public String getEddError() {
		return eddError;
	}
	@SerializedName("eddError")
	public void setEddError(String eddError) {
		this.eddError = eddError;
	}
	
	
	/**
	 * Returns the value as received; nothing in this class derives it from listPrice, salePrice or
	 * discountAmount.
	 */
	@SerializedName("finalDiscountedUnitPrice")
	public Double getFinalDiscountedUnitPrice() {
		return finalDiscountedUnitPrice;
	}
	@SerializedName("finalDiscountedUnitPrice")
	public void setFinalDiscountedUnitPrice(Double finalDiscountedUnitPrice) {
		this.finalDiscountedUnitPrice = finalDiscountedUnitPrice;
	}
	
	
	@SerializedName("giftMessage")
	public String getGiftMessage() {
		return giftMessage;
	}
	@SerializedName("giftMessage")
	public void setGiftMessage(String giftMessage) {
		this.giftMessage = giftMessage;
	}
	
	
	@SerializedName("giftWrapMessage")
	public String getGiftWrapMessage() {
		return giftWrapMessage;
	}
	@SerializedName("giftWrapMessage")
	public void setGiftWrapMessage(String giftWrapMessage) {
		this.giftWrapMessage = giftWrapMessage;
	}
	
	
	@SerializedName("giftWrapType")
	public String getGiftWrapType() {
		return giftWrapType;
	}
	@SerializedName("giftWrapType")
	public void setGiftWrapType(String giftWrapType) {
		this.giftWrapType = giftWrapType;
	}
	
	
	@SerializedName("imageUrl")
	public String getImageUrl() {
		return imageUrl;
	}
	@SerializedName("imageUrl")
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	
	@SerializedName("itemStatusMessage")
	public String getItemStatusMessage() {
		return itemStatusMessage;
	}
	@SerializedName("itemStatusMessage")
	public void setItemStatusMessage(String itemStatusMessage) {
		this.itemStatusMessage = itemStatusMessage;
	}
	
	
	@SerializedName("itemType")
	public String getItemType() {
		return itemType;
	}
	@SerializedName("itemType")
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	
	
	@SerializedName("marketplaceMessage")
	public String getMarketplaceMessage() {
		return marketplaceMessage;
	}
	@SerializedName("marketplaceMessage")
	public void setMarketplaceMessage(String marketplaceMessage) {
		this.marketplaceMessage = marketplaceMessage;
	}
	
	
	@SerializedName("mobilePhone")
	public String getMobilePhone() {
		return mobilePhone;
	}
	@SerializedName("mobilePhone")
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	
	
	/**
	 * Boxed Boolean, so null (key absent) differs from false; testing it with Boolean.TRUE.equals
	 * avoids the NullPointerException a direct if would raise on null.
	 */
	@SerializedName("packageApplied")
	public Boolean getPackageApplied() {
		return packageApplied;
	}
	@SerializedName("packageApplied")
	public void setPackageApplied(Boolean packageApplied) {
		this.packageApplied = packageApplied;
	}
	
	
	@SerializedName("platform")
	public String getPlatform() {
		return platform;
	}
	@SerializedName("platform")
	public void setPlatform(String value) {
		this.platform = value;
	}
	
	public String getProductDisplayName() {
		return productDisplayName;
	}
	public void setProductDisplayName(String productDisplayName) {
		this.productDisplayName = productDisplayName;
	}
	
	
	@SerializedName("productId")
	public String getProductId() {
		return productId;
	}
	@SerializedName("productId")
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	
	@SerializedName("productType")
	public String getProductType() {
		return productType;
	}
	@SerializedName("productType")
	public void setProductType(String productType) {
		this.productType = productType;
	}
	
	
	@SerializedName("quantity")
	public Integer getQuantity() {
		return quantity;
	}
	@SerializedName("quantity")
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	
	
	@SerializedName("salePrice")
	public Double getSalePrice() {
		return salePrice;
	}
	@SerializedName("salePrice")
	public void setSalePrice(Double salePrice) {
		this.salePrice = salePrice;
	}
	
	
	@SerializedName("sellerName")
	public String getSellerName() {
		return sellerName;
	}
	@SerializedName("sellerName")
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	
	
	@SerializedName("sellerSkuId")
	public String getSellerSkuId() {
		return sellerSkuId;
	}
	@SerializedName("sellerSkuId")
	public void setSellerSkuId(String sellerSkuId) {
		this.sellerSkuId = sellerSkuId;
	}
	
	
	@SerializedName("shoppingType")
	public String getShoppingType() {
		return shoppingType;
	}
	@SerializedName("shoppingType")
	public void setShoppingType(String shoppingType) {
		this.shoppingType = shoppingType;
	}
	
	
	@SerializedName("sku")
	public String getSku() {
		return sku;
	}
	@SerializedName("sku")
	public void setSku(String sku) {
		this.sku = sku;
	}
	
	/**
	 * Returned as received and never recomputed from quantity and a unit price, so it can disagree
	 * with them if a caller changes either through the setters.
	 */
	@SerializedName("total")
	public Double getTotal() {
		return total;
	}

	@SerializedName("total")
	public void setTotal(Double total) {
		this.total = total;
	}


	public String getImageMap() {
		return imageMap;
	}

	public void setImageMap(String imageMap) {
		this.imageMap = imageMap;
	}


	@SerializedName("language")
	public String getLanguage() {
		return language;
	}

	@SerializedName("language")
	public void setLanguage(String language) {
		this.language = language;
	}

	@SerializedName("license")
	public String getLicense() {
		return license;
	}

	@SerializedName("license")
	public void setLicense(String license) {
		this.license = license;
	}


	/**
	 * Null when the key is absent; otherwise returns the nested instance itself, so changes made
	 * through it change this item.
	 */
	@SerializedName("digitalProductData")
	public DigitalProductData getDigitalProductData() {
		return digitalProductData;
	}

	@SerializedName("digitalProductData")
	public void setDigitalProductData(DigitalProductData digitalProductData) {
		this.digitalProductData = digitalProductData;
	}

	@SerializedName("validity")
	public String getValidity() {
		return validity;
	}

	@SerializedName("validity")
	public void setValidity(String validity) {
		this.validity = validity;
	}

	@SerializedName("dimension")
	public String getDimension() {
		return dimension;
	}

	@SerializedName("dimension")
	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	@SerializedName("clothingColor")
	public String getClothingColor() {
		return clothingColor;
	}

	@SerializedName("clothingColor")
	public void setClothingColor(String clothingColor) {
		this.clothingColor = clothingColor;
	}

	@SerializedName("clothingSize")
	public String getClothingSize() {
		return clothingSize;
	}

	@SerializedName("clothingSize")
	public void setClothingSize(String clothingSize) {
		this.clothingSize = clothingSize;
	}

	/**
	 * Follows the JavaBeans is-prefix for a primitive boolean, so bean introspection sees a
	 * property named GWP, while the JSON key stays isGWP from the field annotation.
	 */
	@SerializedName("isGWP")
	public boolean isGWP() {
		return isGWP;
	}

	/**
	 * Setter paired with isGWP(); it writes the same primitive field, so it cannot store null.
	 */
	@SerializedName("isGWP")
	public void setGWP(boolean isGWP) {
		this.isGWP = isGWP;
	}

	@SerializedName("edition")
	public String getEdition() {
		return edition;
	}

	@SerializedName("edition")
	public void setEdition(String edition) {
		this.edition = edition;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getTexture() {
		return texture;
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}

	@SerializedName("format")
	public String getFormat() {
		return format;
	}

	@SerializedName("format")
	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * Returns the held list itself, not a copy, so adding or removing elements changes this item;
	 * it may be null, as noted on the field.
	 */
	@SerializedName("bundleItems")
	public List<BundleItem> getBundleItems() {
		return bundleItems;
	}

	/**
	 * Stores the given reference without copying, so later changes to the caller's list show up
	 * here too; passing null is accepted.
	 */
	@SerializedName("bundleItems")
	public void setBundleItems(List<BundleItem> bundleItems) {
		this.bundleItems = bundleItems;
	}

	@SerializedName("listPrice")
	public Double getListPrice() {
		return listPrice;
	}

	@SerializedName("listPrice")
	public void setListPrice(Double listPrice) {
		this.listPrice = listPrice;
	}

	public String getPaymentValidityMessage() {
		return paymentValidityMessage;
	}

	public void setPaymentValidityMessage(String paymentValidityMessage) {
		this.paymentValidityMessage = paymentValidityMessage;
	}

	/**
	 * Reads the same field as getIsGiftWrapSelected and may return null, so using the result
	 * directly as a condition unboxes it and can throw.
	 */
	public Boolean getGiftWrapSelected() {
		return isGiftWrapSelected;
	}

	public void setGiftWrapSelected(Boolean isGiftWrapSelected) {
		this.isGiftWrapSelected = isGiftWrapSelected;
	}

	/**
	 * Second getter on isGiftWrapSelected, named after the JSON key; it always returns exactly
	 * what getGiftWrapSelected returns.
	 */
	@SerializedName("isGiftWrapSelected")
	public Boolean getIsGiftWrapSelected() {
		return isGiftWrapSelected;
	}

	@SerializedName("isGiftWrapSelected")
	public void setIsGiftWrapSelected(Boolean isGiftWrapSelected) {
		this.isGiftWrapSelected = isGiftWrapSelected;
	}

	@SerializedName("giftWrapColor")
	public String getGiftWrapColor() {
		return giftWrapColor;
	}

	@SerializedName("giftWrapColor")
	public void setGiftWrapColor(String giftWrapColor) {
		this.giftWrapColor = giftWrapColor;
	}

	@SerializedName("unCollectedNChargedPreSaleMsg")
	public String getUnCollectedNChargedPreSaleMsg() {
		return unCollectedNChargedPreSaleMsg;
	}

	@SerializedName("unCollectedNChargedPreSaleMsg")
	public void setUnCollectedNChargedPreSaleMsg(String unCollectedNChargedPreSaleMsg) {
		this.unCollectedNChargedPreSaleMsg = unCollectedNChargedPreSaleMsg;
	}

	public String getDeliveryPriority() {
		return deliveryPriority;
	}

	public void setDeliveryPriority(String deliveryPriority) {
		this.deliveryPriority = deliveryPriority;
	}

	@SerializedName("gwpMessage")
	public String getGwpMessage() {
		return gwpMessage;
	}

	@SerializedName("gwpMessage")
	public void setGwpMessage(String gwpMessage) {
		this.gwpMessage = gwpMessage;
	}

	@SerializedName("promoDescription")
	public String getPromoDescription() {
		return promoDescription;
	}

	@SerializedName("promoDescription")
	public void setPromoDescription(String promoDescription) {
		this.promoDescription = promoDescription;
	}
}
