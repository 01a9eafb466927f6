/*
 * Describes one product line within a shipment: stage, identifiers, image, quantity, name,
 * delivery estimate and its error code, amount, catalog and inventory flags, rating data and a
 * downloadable flag. Gson maps JSON onto the fields through @SerializedName, and several Java
 * names differ from their keys. Boxed fields stay null when a key is absent, while the two rating
 * fields are primitives and stay 0. Instances are built with the implicit empty constructor and
 * read through getters.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared; the implicit no-argument one leaves boxed fields null and primitives
 * at zero.
 */
public class ShippingProduct {

	@SerializedName("currentStage")
	private String currentStage;

	/**
	 * The JSON key "itemStatus" fills currentStageName, while "currentStage" fills currentStage.
	 * The two come from different keys.
	 */
	@SerializedName("itemStatus")
	private String currentStageName;

	@SerializedName("productId")
	private String productId;

	/**
	 * The key is matched case-sensitively as "skuID". A payload using "skuId" would leave sku
	 * null.
	 */
	@SerializedName("skuID")
	private String sku;

	@SerializedName("bundleId")
	private String bundleId;

	@SerializedName("smallImage")
	private String image;

	@SerializedName("quantity")
	private Integer quantity;

	@SerializedName("displayName")
	private String displayName;

	@SerializedName("estimatedDeliveryDate")
	private String estimatedDeliveryDate;

	@SerializedName("eddErrorCode")
	private String eddErrorCode;

	/**
	 * The field and its key are both spelled "ammount". Correcting the spelling in only one place
	 * breaks the mapping for that value.
	 */
	@SerializedName("ammount")
	private Double ammount;

	@SerializedName("existInCatalog")
	private Boolean existInCatalog;

	@SerializedName("availableOnInventory")
	private Boolean availableOnInventory;

	@SerializedName("canGoToPdp")
	private Boolean canGoToPdp;

	/**
	 * Primitive double and int, so a payload without these keys yields 0.0 and 0, which cannot be
	 * told apart from a real zero rating.
	 */
	@SerializedName("productAvgRating")
	private double productAvgRating;

	@SerializedName("productRatingCount")
	private int productRatingCount;

	@SerializedName("isDownloadableProduct")
	private Boolean isDownloadableProduct;

	public Double getAmmount() {
		return ammount;
	}

	public Boolean getAvailableOnInventory() {
		return availableOnInventory;
	}

	public String getBundleId() {
		return bundleId;
	}

	public Boolean getCanGoToPdp() {
		return canGoToPdp;
	}

	public String getCurrentStage() {
		return currentStage;
	}

	public String getCurrentStageName() {
		return currentStageName;
	}

	public String getDisplayName() {
		return displayName;
	}

	@SerializedName("isDownloadableProduct")
	public Boolean getDownloadableProduct() {
		return isDownloadableProduct;
	}

	public String getEddErrorCode() {
		return eddErrorCode;
	}

	public String getEstimatedDeliveryDate() {
		return estimatedDeliveryDate;
	}

	public Boolean getExistInCatalog() {
		return existInCatalog;
	}

	public String getImage() {
		return image;
	}

	public double getProductAvgRating() {
		return productAvgRating;
	}

	public String getProductId() {
		return productId;
	}

	public int getProductRatingCount() {
		return productRatingCount;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public String getSku() {
		return sku;
	}

	public void setAmmount(Double ammount) {
		this.ammount = ammount;
	}

	public void setAvailableOnInventory(Boolean availableOnInventory) {
		this.availableOnInventory = availableOnInventory;
	}

	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}

	public void setCanGoToPdp(Boolean canGoToPdp) {
		this.canGoToPdp = canGoToPdp;
	}

	public void setCurrentStage(String currentStage) {
		this.currentStage = currentStage;
	}

	public void setCurrentStageName(String currentStageName) {
		this.currentStageName = currentStageName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@SerializedName("isDownloadableProduct")
	public void setDownloadableProduct(Boolean downloadableProduct) {
		isDownloadableProduct = downloadableProduct;
	}

	public void setEddErrorCode(String eddErrorCode) {
		this.eddErrorCode = eddErrorCode;
	}

	public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
		this.estimatedDeliveryDate = estimatedDeliveryDate;
	}

	public void setExistInCatalog(Boolean existInCatalog) {
		this.existInCatalog = existInCatalog;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Takes a float, which Java widens to double on assignment. A value passed here carries only
	 * float precision, for example 4.7f is stored as about 4.699999809.
	 */
	public void setProductAvgRating(float productAvgRating) {
		this.productAvgRating = productAvgRating;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductRatingCount(int productRatingCount) {
		this.productRatingCount = productRatingCount;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	/**
	 * Lists most fields in declaration order but leaves out productAvgRating and
	 * productRatingCount. Logs built from it will not show ratings.
	 */
	@Override
	public String toString() {
		return "ShippingProduct{" +
				"currentStage='" + currentStage + '\'' +
				", currentStageName='" + currentStageName + '\'' +
				", productId='" + productId + '\'' +
				", sku='" + sku + '\'' +
				", bundleId='" + bundleId + '\'' +
				", image='" + image + '\'' +
				", quantity=" + quantity +
				", displayName='" + displayName + '\'' +
				", estimatedDeliveryDate='" + estimatedDeliveryDate + '\'' +
				", eddErrorCode='" + eddErrorCode + '\'' +
				", ammount=" + ammount +
				", existInCatalog=" + existInCatalog +
				", availableOnInventory=" + availableOnInventory +
				", canGoToPdp=" + canGoToPdp +
				", isDownloadableProduct=" + isDownloadableProduct +
				'}';
	}
}
