package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import java.util.List;

import util.u5.c;

/**
 * One line item of a confirmed order. Every field starts null (false for isGWP), and each setter
 * stores its value as given, with no check or conversion. The money fields are Double and quantity
 * is Integer, so unboxing an unset one into a primitive throws NullPointerException.
 */
public class Item {
	
	@c("brand")
	private String brand;
	
	/**
	 * Null rather than an empty list until set, so callers must check it before iterating.
	 */
	@c("bundleItems")
	private List<BundleItem> bundleItems = null;
	
	@c("categoryName")
	private String categoryName;
	
	@c("clothingColor")
	private String clothingColor;
	
	@c("clothingSize")
	private String clothingSize;
	
	/**
	 * Unlike the other fields this one is public, so it can be written without going through
	 * setDeliveryPriority.
	 */
	@c("deliveryPriority")
	public String deliveryPriority;
	
	@c("digitalProductData")
	private DigitalProductData digitalProductData;
	
	@c("dimension")
	private String dimension;
	
	@c("discountAmount")
	private Double discountAmount;
	
	@c("displayName")
	private String displayName;
	
	@c("displayStrikeOutPrice")
	private String displayStrikeOutPrice;
	
	@c("dwBonusMsg")
	private String dwBonusMsg;
	
	@c("edd")
	private String edd;
	
	@c("eddDisclaimer")
	private String eddDisclaimer;
	
	@c("eddError")
	private String eddError;
	
	@c("edition")
	private String edition;
	
	/**
	 * finalDiscountedUnitPrice, listPrice, salePrice, discountAmount and total are all held as
	 * received. Nothing in this class derives one from another, so they are not kept consistent
	 * with each other or with quantity.
	 */
	@c("finalDiscountedUnitPrice")
	private Double finalDiscountedUnitPrice;
	
	@c("format")
	private String format;
	
	@c("giftMessage")
	private String giftMessage;
	
	@c("giftWrapColor")
	private String giftWrapColor;
	
	@c("giftWrapMessage")
	private String giftWrapMessage;
	
	@c("giftWrapType")
	private String giftWrapType;
	
	@c("gwpMessage")
	private String gwpMessage;
	
	@c("imageMap")
	private String imageMap;
	
	@c("imageUrl")
	private String imageUrl;
	
	/**
	 * Reached through two accessor pairs, getGiftWrapSelected/setGiftWrapSelected and
	 * getIsGiftWrapSelected/setIsGiftWrapSelected. Both pairs read and write this one field, so
	 * either pair sees what the other wrote. Only the second pair carries the c annotation.
	 */
	@c("isGiftWrapSelected")
	private Boolean isGiftWrapSelected;
	
	@c("itemStatusMessage")
	private String itemStatusMessage;
	
	@c("itemType")
	private String itemType;
	
	@c("language")
	private String language;
	
	@c("license")
	private String license;
	
	@c("listPrice")
	private Double listPrice;
	
	@c("marketplaceMessage")
	private String marketplaceMessage;
	
	@c("material")
	private String material;
	
	@c("mobilePhone")
	private String mobilePhone;
	
	/**
	 * A primitive, unlike the Boolean flags packageApplied and isGiftWrapSelected. When never set
	 * it reads false, so "absent" and "false" cannot be told apart here, while the Boolean flags
	 * can be null.
	 */
	@c("isGWP")
	private boolean isGWP;
	
	@c("packageApplied")
	private Boolean packageApplied;
	
	@c("paymentValidityMessage")
	private String paymentValidityMessage;
	
	@c("platform")
	private String platform;
	
	@c("productDisplayName")
	private String productDisplayName;
	
	@c("productId")
	private String productId;
	
	@c("productType")
	private String productType;
	
	@c("promoDescription")
	private String promoDescription;
	
	/**
	 * Null when never set. Nothing here ties quantity to total or to any unit price.
	 */
	@c("quantity")
	private Integer quantity;
	
	private String reference;
	
	@c("salePrice")
	private Double salePrice;
	
	@c("sellerName")
	private String sellerName;
	
	@c("sellerSkuId")
	private String sellerSkuId;
	
	@c("shoppingType")
	private String shoppingType;
	
	@c("sku")
	private String sku;
	
	private String store;
	
	@c("texture")
	private String texture;
	
	@c("total")
	private Double total;
	
	@c("unCollectedNChargedPreSaleMsg")
	private String unCollectedNChargedPreSaleMsg;
	
	@c("validity")
	private String validity;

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
	
	
	@c("discountAmount")
	public Double getDiscountAmount() {
		return discountAmount;
	}
	@c("discountAmount")
	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}
	
	
	@c("displayName")
	public String getDisplayName() {
		return displayName;
	}
	@c("displayName")
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	
	@c("displayStrikeOutPrice")
	public String getDisplayStrikeOutPrice() {
		return displayStrikeOutPrice;
	}
	@c("displayStrikeOutPrice")
	public void setDisplayStrikeOutPrice(String displayStrikeOutPrice) {
		this.displayStrikeOutPrice = displayStrikeOutPrice;
	}
	
	
	public String getDwBonusMsg() {
		return dwBonusMsg;
	}
	public void setDwBonusMsg(String dwBonusMsg) {
		this.dwBonusMsg = dwBonusMsg;
	}
	
	
	@c("edd")
	public String getEdd() {
		return edd;
	}
	@c("edd")
	public void setEdd(String edd) {
		this.edd = edd;
	}
	
	
	@c("eddDisclaimer")
	public String getEddDisclaimer() {
		return eddDisclaimer;
	}
	@c("eddDisclaimer")
	public void setEddDisclaimer(String eddDisclaimer) {
		this.eddDisclaimer = eddDisclaimer;
	}
	
	
	@c("eddError")
	public String getEddError() {
		return eddError;
	}
	@c("eddError")
	public void setEddError(String eddError) {
		this.eddError = eddError;
	}
	
	
	@c("finalDiscountedUnitPrice")
	public Double getFinalDiscountedUnitPrice() {
		return finalDiscountedUnitPrice;
	}
	@c("finalDiscountedUnitPrice")
	public void setFinalDiscountedUnitPrice(Double finalDiscountedUnitPrice) {
		this.finalDiscountedUnitPrice = finalDiscountedUnitPrice;
	}
	
	
	@c("giftMessage")
	public String getGiftMessage() {
		return giftMessage;
	}
	@c("giftMessage")
	public void setGiftMessage(String giftMessage) {
		this.giftMessage = giftMessage;
	}
	
	
	@c("giftWrapMessage")
	public String getGiftWrapMessage() {
		return giftWrapMessage;
	}
	@c("giftWrapMessage")
	public void setGiftWrapMessage(String giftWrapMessage) {
		this.giftWrapMessage = giftWrapMessage;
	}
	
	
	@c("giftWrapType")
	public String getGiftWrapType() {
		return giftWrapType;
	}
	@c("giftWrapType")
	public void setGiftWrapType(String giftWrapType) {
		this.giftWrapType = giftWrapType;
	}
	
	
	@c("imageUrl")
	public String getImageUrl() {
		return imageUrl;
	}
	@c("imageUrl")
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	
	@c("itemStatusMessage")
	public String getItemStatusMessage() {
		return itemStatusMessage;
	}
	@c("itemStatusMessage")
	public void setItemStatusMessage(String itemStatusMessage) {
		this.itemStatusMessage = itemStatusMessage;
	}
	
	
	@c("itemType")
	public String getItemType() {
		return itemType;
	}
	@c("itemType")
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	
	
	@c("marketplaceMessage")
	public String getMarketplaceMessage() {
		return marketplaceMessage;
	}
	@c("marketplaceMessage")
	public void setMarketplaceMessage(String marketplaceMessage) {
		this.marketplaceMessage = marketplaceMessage;
	}
	
	
	@c("mobilePhone")
	public String getMobilePhone() {
		return mobilePhone;
	}
	@c("mobilePhone")
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	
	
	@c("packageApplied")
	public Boolean getPackageApplied() {
		return packageApplied;
	}
	@c("packageApplied")
	public void setPackageApplied(Boolean packageApplied) {
		this.packageApplied = packageApplied;
	}
	
	
	@c("platform")
	public String getPlatform() {
		return platform;
	}
	@c("platform")
	public void setPlatform(String value) {
		this.platform = value;
	}
	
	public String getProductDisplayName() {
		return productDisplayName;
	}
	public void setProductDisplayName(String productDisplayName) {
		this.productDisplayName = productDisplayName;
	}
	
	
	@c("productId")
	public String getProductId() {
		return productId;
	}
	@c("productId")
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	
	@c("productType")
	public String getProductType() {
		return productType;
	}
	@c("productType")
	public void setProductType(String productType) {
		this.productType = productType;
	}
	
	
	@c("quantity")
	public Integer getQuantity() {
		return quantity;
	}
	@c("quantity")
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	
	
	@c("salePrice")
	public Double getSalePrice() {
		return salePrice;
	}
	@c("salePrice")
	public void setSalePrice(Double salePrice) {
		this.salePrice = salePrice;
	}
	
	
	@c("sellerName")
	public String getSellerName() {
		return sellerName;
	}
	@c("sellerName")
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	
	
	@c("sellerSkuId")
	public String getSellerSkuId() {
		return sellerSkuId;
	}
	@c("sellerSkuId")
	public void setSellerSkuId(String sellerSkuId) {
		this.sellerSkuId = sellerSkuId;
	}
	
	
	@c("shoppingType")
	public String getShoppingType() {
		return shoppingType;
	}
	@c("shoppingType")
	public void setShoppingType(String shoppingType) {
		this.shoppingType = shoppingType;
	}
	
	
	@c("sku")
	public String getSku() {
		return sku;
	}
	@c("sku")
	public void setSku(String sku) {
		this.sku = sku;
	}
	
	@c("total")
	public Double getTotal() {
		return total;
	}

	@c("total")
	public void setTotal(Double total) {
		this.total = total;
	}


	public String getImageMap() {
		return imageMap;
	}

	public void setImageMap(String imageMap) {
		this.imageMap = imageMap;
	}


	@c("language")
	public String getLanguage() {
		return language;
	}

	@c("language")
	public void setLanguage(String language) {
		this.language = language;
	}

	@c("license")
	public String getLicense() {
		return license;
	}

	@c("license")
	public void setLicense(String license) {
		this.license = license;
	}


	@c("digitalProductData")
	public DigitalProductData getDigitalProductData() {
		return digitalProductData;
	}

	@c("digitalProductData")
	public void setDigitalProductData(DigitalProductData digitalProductData) {
		this.digitalProductData = digitalProductData;
	}

	@c("validity")
	public String getValidity() {
		return validity;
	}

	@c("validity")
	public void setValidity(String validity) {
		this.validity = validity;
	}

	@c("dimension")
	public String getDimension() {
		return dimension;
	}

	@c("dimension")
	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	@c("clothingColor")
	public String getClothingColor() {
		return clothingColor;
	}

	@c("clothingColor")
	public void setClothingColor(String clothingColor) {
		this.clothingColor = clothingColor;
	}

	@c("clothingSize")
	public String getClothingSize() {
		return clothingSize;
	}

	@c("clothingSize")
	public void setClothingSize(String clothingSize) {
		this.clothingSize = clothingSize;
	}

	/**
	 * The accessors are named isGWP/setGWP, not getIsGWP. The getter returns false when the field
	 * was never set.
	 */
	@c("isGWP")
	public boolean isGWP() {
		return isGWP;
	}

	@c("isGWP")
	public void setGWP(boolean isGWP) {
		this.isGWP = isGWP;
	}

	@c("edition")
	public String getEdition() {
		return edition;
	}

	@c("edition")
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

	@c("format")
	public String getFormat() {
		return format;
	}

	@c("format")
	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * Returns the held list itself, not a copy, and may return null.
	 */
	@c("bundleItems")
	public List<BundleItem> getBundleItems() {
		return bundleItems;
	}

	/**
	 * Stores the given list reference without copying, so later changes the caller makes to that
	 * list show up here. Null is accepted.
	 */
	@c("bundleItems")
	public void setBundleItems(List<BundleItem> bundleItems) {
		this.bundleItems = bundleItems;
	}

	@c("listPrice")
	public Double getListPrice() {
		return listPrice;
	}

	@c("listPrice")
	public void setListPrice(Double listPrice) {
		this.listPrice = listPrice;
	}

	public String getPaymentValidityMessage() {
		return paymentValidityMessage;
	}

	public void setPaymentValidityMessage(String paymentValidityMessage) {
		this.paymentValidityMessage = paymentValidityMessage;
	}

	public Boolean getGiftWrapSelected() {
		return isGiftWrapSelected;
	}

	public void setGiftWrapSelected(Boolean isGiftWrapSelected) {
		this.isGiftWrapSelected = isGiftWrapSelected;
	}

	@c("isGiftWrapSelected")
	public Boolean getIsGiftWrapSelected() {
		return isGiftWrapSelected;
	}

	@c("isGiftWrapSelected")
	public void setIsGiftWrapSelected(Boolean isGiftWrapSelected) {
		this.isGiftWrapSelected = isGiftWrapSelected;
	}

	@c("giftWrapColor")
	public String getGiftWrapColor() {
		return giftWrapColor;
	}

	@c("giftWrapColor")
	public void setGiftWrapColor(String giftWrapColor) {
		this.giftWrapColor = giftWrapColor;
	}

	@c("unCollectedNChargedPreSaleMsg")
	public String getUnCollectedNChargedPreSaleMsg() {
		return unCollectedNChargedPreSaleMsg;
	}

	@c("unCollectedNChargedPreSaleMsg")
	public void setUnCollectedNChargedPreSaleMsg(String unCollectedNChargedPreSaleMsg) {
		this.unCollectedNChargedPreSaleMsg = unCollectedNChargedPreSaleMsg;
	}

	public String getDeliveryPriority() {
		return deliveryPriority;
	}

	public void setDeliveryPriority(String deliveryPriority) {
		this.deliveryPriority = deliveryPriority;
	}

	@c("gwpMessage")
	public String getGwpMessage() {
		return gwpMessage;
	}

	@c("gwpMessage")
	public void setGwpMessage(String gwpMessage) {
		this.gwpMessage = gwpMessage;
	}

	@c("promoDescription")
	public String getPromoDescription() {
		return promoDescription;
	}

	@c("promoDescription")
	public void setPromoDescription(String promoDescription) {
		this.promoDescription = promoDescription;
	}
}
