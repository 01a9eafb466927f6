/*
 * Carries a CartHeaderDetails and an array of link strings on top of AtgAdapterDto, mapped by Gson
 * from the cartHeaderDetails and links keys.
 */
package mx.com.mitedor.atgadapterclient.dto.account.store;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class FavoriteStoreDto extends AtgAdapterDto{

    @SerializedName("cartHeaderDetails")
    private CartHeaderDetails cartHeaderDetails;

    /**
     * The getter returns this same array and the setter stores the one it is given, so the caller
     * and this object share one instance.
     */
    @SerializedName("links")
    private String[] links;

    public CartHeaderDetails getCartHeaderDetails() {
        return cartHeaderDetails;
    }

    public String[] getLinks() {
        return links;
    }

    public void setCartHeaderDetails(CartHeaderDetails cartHeaderDetails) {
        this.cartHeaderDetails = cartHeaderDetails;
    }

    public void setLinks(String[] links) {
        this.links = links;
    }
}
