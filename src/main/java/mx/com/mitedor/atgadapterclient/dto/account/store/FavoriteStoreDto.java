package mx.com.mitedor.atgadapterclient.dto.account.store;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

public class FavoriteStoreDto extends AtgAdapterDto{

    @c("cartHeaderDetails")
    private CartHeaderDetails cartHeaderDetails;

    /**
     * The array is stored and returned as is, not copied, so changes through either reference show
     * in both. It is null until set.
     */
    @c("links")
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
