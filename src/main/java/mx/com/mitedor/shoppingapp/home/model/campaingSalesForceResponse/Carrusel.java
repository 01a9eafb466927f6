/*
 * Carries the id and label for a carousel, read through two getters.
 */
package mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse;

public class Carrusel {
    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
