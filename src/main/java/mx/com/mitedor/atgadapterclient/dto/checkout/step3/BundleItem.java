/*
 * Carries the display name, id and image URL of one bundled SKU as three strings that start null
 * and change only through their setters, with no checks on the values.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

public class BundleItem {
    private String bundleSkuDisplayName;
    private String bundleSkuId;
    private String bundleSkuImageURL;

    public String getBundleSkuDisplayName() {
        return bundleSkuDisplayName;
    }

    public String getBundleSkuId() {
        return bundleSkuId;
    }

    public String getBundleSkuImageURL() {
        return bundleSkuImageURL;
    }

    public void setBundleSkuDisplayName(String bundleSkuDisplayName) {
        this.bundleSkuDisplayName = bundleSkuDisplayName;
    }

    public void setBundleSkuId(String bundleSkuId) {
        this.bundleSkuId = bundleSkuId;
    }

    public void setBundleSkuImageURL(String bundleSkuImageURL) {
        this.bundleSkuImageURL = bundleSkuImageURL;
    }
}
