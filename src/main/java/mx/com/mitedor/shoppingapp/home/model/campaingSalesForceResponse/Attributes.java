/*
 * Holds a product's display fields, each wrapped in its own one-value holder and read through
 * getters only.
 */
package mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse;

public class Attributes {

    private Name name;
    private URL url;
    private ImageUrl imageUrl;
    /**
     * List price and current price share the ListPrice wrapper, so both are nullable Doubles.
     */
    private ListPrice listPrice;
    private ListPrice price;

    public ImageUrl getImageUrl() {
        return imageUrl;
    }

    public ListPrice getListPrice() {
        return listPrice;
    }

    public Name getName() {
        return name;
    }

    public ListPrice getPrice() {
        return price;
    }

    public URL getUrl() {
        return url;
    }
}
