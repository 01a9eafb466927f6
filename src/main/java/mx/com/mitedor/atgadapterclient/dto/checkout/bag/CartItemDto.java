package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class CartItemDto extends AtgAdapterDto {

    private String catalogRefId;
    private String commerceItemId;
    private String productId;
    private Integer quantity;
    private String sellerId;
    private String sellerSkuId;

    public String getCatalogRefId() {
        return catalogRefId;
    }

    public String getCommerceItemId() {
        return commerceItemId;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerSkuId() {
        return sellerSkuId;
    }
}
