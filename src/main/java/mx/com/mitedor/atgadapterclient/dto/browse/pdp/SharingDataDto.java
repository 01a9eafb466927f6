/*
 * Holds the three strings used to share a product: the display name, the share URL and the SKU
 * large image. Each stays null until its setter runs. The class declares no constructor, so Java
 * supplies a public no-argument one.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class SharingDataDto extends AtgAdapterDto {

    private String productDisplayName;
    private String shareUrl;
    private String skuLargeImage;

    public String getProductDisplayName() {
        return productDisplayName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSkuLargeImage() {
        return skuLargeImage;
    }

    public void setProductDisplayName(String productDisplayName) {
        this.productDisplayName = productDisplayName;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSkuLargeImage(String skuLargeImage) {
        this.skuLargeImage = skuLargeImage;
    }
}
