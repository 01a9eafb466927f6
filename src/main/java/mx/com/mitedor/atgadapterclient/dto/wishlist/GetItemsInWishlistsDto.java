/*
 * Wraps a list of ItemInWishlist entries in the shared adapter response type.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

@SuppressWarnings("all")
public class GetItemsInWishlistsDto extends AtgAdapterDto {
	/**
	 * Null when nothing has assigned it.
	 */
	private List<ItemInWishlist> wishlistInfo;

	public List<ItemInWishlist> getWishlistInfo() {
		return wishlistInfo;
	}

}
