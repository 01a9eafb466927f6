/*
 * Wraps a product name string, returned as-is by getValue.
 */
package mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse;

public class Name {
    private String value;

    public String getValue() {
        return value;
    }
}
