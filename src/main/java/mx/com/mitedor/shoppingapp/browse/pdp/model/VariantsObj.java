/*
 * Groups variant details under a type string. It is Serializable, but the list it holds serializes
 * only if the list implementation and its VariantsObjDetail elements do.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import java.io.Serializable;
import java.util.List;

public class VariantsObj implements Serializable {
    private String type;
    private List<VariantsObjDetail> listVariants;

    public VariantsObj() {
    }

    public List<VariantsObjDetail> getListVariants() {
        return listVariants;
    }

    public String getType() {
        return type;
    }

    public void setListVariants(List<VariantsObjDetail> listVariants) {
        this.listVariants = listVariants;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets both fields at once; the no-arg constructor leaves them null.
     */
    public VariantsObj(String type, List<VariantsObjDetail> listVariants) {
        this.type = type;
        this.listVariants = listVariants;
    }
}
