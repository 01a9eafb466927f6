/*
 * Wraps a single image URL string returned by getValue.
 */
package mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse;

public class ImageUrl {
    private String value;

    public String getValue() {
        return value;
    }
}
