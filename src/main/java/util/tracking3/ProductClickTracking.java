package util.tracking3;

import androidx.annotation.NonNull;

import util.navigation2.TrackingBundle;

/**
 * Analytics bundle for a click on a product of a list. Setters store null as an empty string.
 */
public class ProductClickTracking extends TrackingBundle {

    private ProductClickTracking put(ClickParam param, String value) {
        if(bundle != null)
            bundle.putString(param.toString(), (value == null) ? "" : value);
        return this;
    }

    public ProductClickTracking setAction(String action) { return put(ClickParam.Action, action); }

    public ProductClickTracking setName(String name) { return put(ClickParam.Name, name); }

    public ProductClickTracking setProductId(String productId) { return put(ClickParam.ProductId, productId); }

    public ProductClickTracking setPosition(String position) { return put(ClickParam.Position, position); }

    public ProductClickTracking setList(String list) { return put(ClickParam.List, list); }

    public ProductClickTracking setPrice(String price) { return put(ClickParam.Price, price); }

    public ProductClickTracking setBrand(String brand) { return put(ClickParam.Brand, brand); }

    public ProductClickTracking setCategory(String category) { return put(ClickParam.Category, category); }

    public ProductClickTracking setVariant(String variant) { return put(ClickParam.Variant, variant); }

    public ProductClickTracking setQuantity(String quantity) { return put(ClickParam.Quantity, quantity); }

    public ProductClickTracking setUserId(String userId) { return put(ClickParam.UserId, userId); }

    private enum ClickParam {
        Action("action"),
        Name("name"),
        ProductId("product_id"),
        Position("position"),
        List("list"),
        Price("price"),
        Brand("brand"),
        Category("category"),
        Variant("variant"),
        Quantity("quantity"),
        UserId("userID");

        private String value;

        ClickParam(String value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }
}
