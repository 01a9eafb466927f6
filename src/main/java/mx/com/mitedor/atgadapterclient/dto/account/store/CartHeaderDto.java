/*
 * Wraps a single CartHeader under the JSON key cartHeaderDetails, adding it to what AtgAdapterDto
 * carries.
 */
package mx.com.mitedor.atgadapterclient.dto.account.store;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class CartHeaderDto extends AtgAdapterDto{

    /**
     * The key is cartHeaderDetails, but the type is CartHeader, not the CartHeaderDetails class
     * used by FavoriteStoreDto.
     */
    @SerializedName("cartHeaderDetails")
    private CartHeader cartHeaderDetails;

    public CartHeader getCartHeaderDetails() {
        return cartHeaderDetails;
    }

    public void setCartHeaderDetails(CartHeader cartHeaderDetails) {
        this.cartHeaderDetails = cartHeaderDetails;
    }
}
