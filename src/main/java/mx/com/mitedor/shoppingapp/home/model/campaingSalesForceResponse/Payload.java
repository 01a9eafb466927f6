/*
 * Carries a campaign's content: two product lists, carousel data and a product limit.
 */
package mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse;

import java.util.ArrayList;

public class Payload {

    private ArrayList<ProductToShow> products;
    private ArrayList<ProductToShow> productToShow;


    public ArrayList<ProductToShow> getProductToShow() {
        return productToShow;
    }

    public ArrayList<ProductToShow> getProducts() {
        return products;
    }

    /**
     * These fields sit after the getters but work like the others; the boxed Integer limit is null
     * unless set, so unboxing it unchecked throws.
     */
    private Carrusel carrusel;
    private Integer maximumNumberOfProducts;

    public Carrusel getCarrusel() {
        return carrusel;
    }

    public Integer getMaximumNumberOfProducts() {
        return maximumNumberOfProducts;
    }
}
