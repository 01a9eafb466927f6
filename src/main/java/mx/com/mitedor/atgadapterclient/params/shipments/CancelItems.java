/*
 * Wraps a list of AtgRestValues with a type tag preset to java.util.ArrayList, matching the items
 * object that CancelItemsParams writes.
 */
package mx.com.mitedor.atgadapterclient.params.shipments;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CancelItems {
    private String atgRestClassType = "java.util.ArrayList";
    private ArrayList<AtgRestValues> atgRestValues;

    @SerializedName("atg-rest-class-type")
    public String getAtgRestClassType() {
        return atgRestClassType;
    }

    public ArrayList<AtgRestValues> getAtgRestValues() {
        return atgRestValues;
    }

    public void setAtgRestClassType(String atgRestClassType) {
        this.atgRestClassType = atgRestClassType;
    }

    /**
     * The wire name atg-rest-values is annotated on this setter, while the class tag's name sits
     * on its getter.
     */
    @SerializedName("atg-rest-values")
    public void setAtgRestValues(ArrayList<AtgRestValues> atgRestValues) {
        this.atgRestValues = atgRestValues;
    }

}
