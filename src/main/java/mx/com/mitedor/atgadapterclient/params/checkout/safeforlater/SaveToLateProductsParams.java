/*
 * Wraps a list of SaveToLateParams so they travel as one object; it does not extend BaseParams and
 * has no getParams.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.safeforlater;

import java.util.List;

public class SaveToLateProductsParams {

    private List<SaveToLateParams> products;

    public SaveToLateProductsParams(List<SaveToLateParams> products) {
        this.products = products;
    }

    public List<SaveToLateParams> getProducts() {
        return products;
    }

    public void setProducts(List<SaveToLateParams> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        // Prints as {products=[...]} using the list's own toString, or as {products=null} when the
        // list is null.
        return "{" +
                "products=" + products +
                '}';
    }
}
