/*
 * Describes one commerce item to cancel, with skuId, commerceItemId and quantity held as strings
 * and a type tag preset to a fixed class name; CancelItems keeps a list of these.
 */
package mx.com.mitedor.atgadapterclient.params.shipments;

import com.google.gson.annotations.SerializedName;

public class AtgRestValues {
    /**
     * setAtgRestClassType can change this tag, but CancelItemsParams.toString writes the same
     * class name as a literal and never reads this field.
     */
    private String atgRestClassType = "com.mitedor.accountmgmt.bean.CancelCommerceItemInfo";
    private String quantity;
    private String skuId;
    private String commerceItemId;

    /**
     * The getters carry the wire names, including the hyphenated atg-rest-class-type, on the
     * methods rather than on the fields.
     */
    @SerializedName("atg-rest-class-type")
    public String getAtgRestClassType() {
        return atgRestClassType;
    }

    @SerializedName("commerceItemId")
    public String getCommerceItemId() {
        return commerceItemId;
    }

    @SerializedName("quantity")
    public String getQuantity() {
        return quantity;
    }

    @SerializedName("skuId")
    public String getSkuId() {
        return skuId;
    }

    public void setAtgRestClassType(String atgRestClassType) {
        this.atgRestClassType = atgRestClassType;
    }

    public void setCommerceItemId(String commerceItemId) {
        this.commerceItemId = commerceItemId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

}
