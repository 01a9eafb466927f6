package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ArticleDto extends AtgAdapterDto {

    private String imageURL;
    private String itemName;
    private double price;
    private String productCode;

    public String getImageURL() {
        return imageURL;
    }

    public String getItemName() {
        return itemName;
    }

    public double getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }
}
