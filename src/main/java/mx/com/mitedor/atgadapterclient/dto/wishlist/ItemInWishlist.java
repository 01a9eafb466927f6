/*
 * Ties one product, and optionally its SKU and gift item, to a wishlist by id and name. Only
 * productId is set at construction; the other four fields start null and are filled through
 * setters.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

@SuppressWarnings("all")
public class ItemInWishlist {
	private String giftItemId;
	private String productId;
	private String skuId;
	private String wishlistId;
	private String wishlistName;

	/**
	 * The only constructor requires a product id, so the class has no no-argument form. A null id
	 * is stored as given.
	 */
	public ItemInWishlist(String productId) {
		this.productId = productId;
	}

	public String getGiftItemId() {
		return giftItemId;
	}

	public String getProductId() {
		return productId;
	}

	public String getSkuId() {
		return skuId;
	}

	public String getWishlistId() {
		return wishlistId;
	}

	public String getWishlistName() {
		return wishlistName;
	}

	public void setGiftItemId(String giftItemId) {
		this.giftItemId = giftItemId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setWishlistId(String wishlistId) {
		this.wishlistId = wishlistId;
	}

	public void setWishlistName(String wishlistName) {
		this.wishlistName = wishlistName;
	}
}
