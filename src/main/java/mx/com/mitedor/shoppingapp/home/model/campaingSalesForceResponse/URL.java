/*
 * Wraps a product link string, returned as-is by getValue.
 */
package mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse;

public class URL {
    private String value;

    public String getValue() {
        return value;
    }
}
