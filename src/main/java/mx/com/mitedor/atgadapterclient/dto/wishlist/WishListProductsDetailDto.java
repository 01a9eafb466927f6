/*
 * Wraps a list of WishListProduct entries in the shared adapter response type.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

@SuppressWarnings("all")
public class WishListProductsDetailDto
extends AtgAdapterDto {
    private List<WishListProduct> products;

    public List<WishListProduct> getProducts() {
        return this.products;
    }

    /**
     * Stores the list reference passed in, not a copy.
     */
    public void setProducts(List<WishListProduct> products) {
        this.products = products;
    }
}
