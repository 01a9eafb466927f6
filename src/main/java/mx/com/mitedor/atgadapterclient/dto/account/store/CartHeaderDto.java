package mx.com.mitedor.atgadapterclient.dto.account.store;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

public class CartHeaderDto extends AtgAdapterDto{

    @c("cartHeaderDetails")
    private CartHeader cartHeaderDetails;

    public CartHeader getCartHeaderDetails() {
        return cartHeaderDetails;
    }

    public void setCartHeaderDetails(CartHeader cartHeaderDetails) {
        this.cartHeaderDetails = cartHeaderDetails;
    }
}
