package mx.com.mitedor.atgadapterclient.params.checkout.safeforlater;

public class SaveToLateParams {

    private String productId;
    private String sku;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
