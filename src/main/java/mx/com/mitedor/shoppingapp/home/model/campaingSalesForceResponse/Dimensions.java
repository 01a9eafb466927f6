/*
 * Lists a product's facet values, one string list per facet, each read through its own getter.
 */
package mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse;

import java.util.ArrayList;

public class Dimensions {

    /**
     * Field names start with a capital letter, and nothing in this class assigns them, so each
     * getter returns null until the field is filled.
     */
    private ArrayList<String> Brand;
    private ArrayList<String> Condition;
    private ArrayList<String> Seccion;
    private ArrayList<String> Size;
    private ArrayList<String> Style;
    private ArrayList<String> TipoArticulo;

    public ArrayList<String> getBrand() {
        return Brand;
    }

    public ArrayList<String> getCondition() {
        return Condition;
    }

    public ArrayList<String> getSeccion() {
        return Seccion;
    }

    public ArrayList<String> getSize() {
        return Size;
    }

    public ArrayList<String> getStyle() {
        return Style;
    }

    public ArrayList<String> getTipoArticulo() {
        return TipoArticulo;
    }
}
