/*
 * Callback that receives a CustomProductObj to update the custom-product data being shown.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

public interface DataCustomProduct {
    void updateDataCustomProduct(CustomProductObj dataDisplay);
}
