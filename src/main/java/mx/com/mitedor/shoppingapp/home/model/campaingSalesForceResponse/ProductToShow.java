/*
 * Describes one product: its id, display attributes, facet dimensions, category names and a map of
 * SKU entries keyed by string.
 */
package mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse;

import java.util.ArrayList;
import java.util.Map;

public class ProductToShow {

    private String id;
    private Attributes attributes;
    private Dimensions dimensions;
    /**
     * Each map value holds only a SKU id, and the getter hands back the map itself, not a copy.
     */
    private Map<String, Skus >skus;
    private ArrayList<String>categories;

    public Attributes getAttributes() {
        return attributes;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public Dimensions getDimensions() {
        return dimensions;
    }

    public String getId() {
        return id;
    }

    public Map<String, Skus> getSkus() {
        return skus;
    }
}
