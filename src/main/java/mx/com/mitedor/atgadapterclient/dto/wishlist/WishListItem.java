/*
 * Summary of one wishlist as Gson reads it from JSON. Each field's @SerializedName equals its own
 * name, so the JSON keys match the field names exactly. The accessors read and replace values
 * without checks.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
public class WishListItem {
	/**
	 * Dates stay as the raw strings taken from the JSON.
	 */
	@SerializedName("creationDate")
	private String creationDate;
	@SerializedName("imageUrl")
	private String imageUrl;
	@SerializedName("lastModifiedDate")
	private String lastModifiedDate;
	/**
	 * The primitive booleans read false when their keys are missing from the JSON, since the field
	 * keeps its default value.
	 */
	@SerializedName("isDefault")
	private boolean isDefault;
	@SerializedName("isSystemCreated")
	private boolean isSystemCreated;
	/**
	 * Likewise reads 0 when its key is absent.
	 */
	@SerializedName("productsCount")
	private int productsCount;
	@SerializedName("wishlistId")
	private String wishlistId;
	@SerializedName("wishlistName")
	private String wishlistName;

	public String getCreationDate() {
		return creationDate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLastModifiedDate() {
		return lastModifiedDate;
	}

	public int getProductsCount() {
		return productsCount;
	}

	public String getWishlistId() {
		return wishlistId;
	}

	public String getWishlistName() {
		return wishlistName;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public boolean isSystemCreated() {
		return isSystemCreated;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Stores the value that getLastModifiedDate returns. Note the lowercase m in this setter's
	 * name when calling it.
	 */
	public void setLastmodifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public void setProductsCount(int productsCount) {
		this.productsCount = productsCount;
	}

	public void setSystemCreated(boolean isSystemCreated) {
		this.isSystemCreated = isSystemCreated;
	}

	public void setWishlistId(String wishlistId) {
		this.wishlistId = wishlistId;
	}

	public void setWishlistName(String wishlistName) {
		this.wishlistName = wishlistName;
	}
}
