package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class CartItemDto extends AtgAdapterDto {

    private boolean catalogRefId;
    private String commerceItemId;
    private boolean productId;
    private String quantity;
    private boolean sellerId;
    private boolean sellerSkuId;

    public boolean getCatalogRefId() {
        return catalogRefId;
    }

    public String getCommerceItemId() {
        return commerceItemId;
    }

    public boolean getProductId() {
        return productId;
    }

    public String getQuantity() {
        return quantity;
    }

    public boolean getSellerId() {
        return sellerId;
    }

    public boolean getSellerSkuId() {
        return sellerSkuId;
    }
}
