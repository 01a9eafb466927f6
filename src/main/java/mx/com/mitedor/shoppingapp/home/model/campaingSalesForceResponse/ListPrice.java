/*
 * Wraps one price as a boxed Double, which may be null.
 */
package mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse;

public class ListPrice {
    private Double value;

    public Double getValue() {
        return value;
    }
}
