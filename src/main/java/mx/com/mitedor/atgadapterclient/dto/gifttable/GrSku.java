/*
 * Holds one item on an event's gift list, each field taken as text from the matching JSON key.
 * GrDepartment groups these in its grSkus list, and because this class is not Parcelable,
 * writeList passes each one through Java serialization when the department is parcelled.
 */
package mx.com.mitedor.atgadapterclient.dto.gifttable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class GrSku implements Serializable {
    /*---------------------------Attributes---------------------------*/
    @SerializedName("departmentNumber")
    private String departmentNumber = null;

    /**
     * departmentName repeats the name GrDepartment holds for its own list; nothing keeps the two
     * in step.
     */
    @SerializedName("departmentName")
    private String departmentName = null;

    @SerializedName("model")
    private String model = null;

    /**
     * price and quantity are strings, so any arithmetic needs parsing first, and parsing fails on
     * null, empty or non-numeric text.
     */
    @SerializedName("price")
    private String price = null;

    @SerializedName("skuId")
    private String skuId = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("quantity")
    private String quantity = null;


    /*---------------------------Methods---------------------------*/

    @SerializedName("departmentName")
    public String getDepartmentName() {
        return departmentName;
    }

    @SerializedName("departmentNumber")
    public String getDepartmentNumber() {
        return departmentNumber;
    }

    @SerializedName("description")
    public String getDescription() {
        return description;
    }

    @SerializedName("model")
    public String getModel() {
        return model;
    }

    /**
     * The getters return fields as decoded, null for keys that were absent.
     */
    @SerializedName("price")

    public String getPrice() {
        return price;
    }

    @SerializedName("quantity")
    public String getQuantity() {
        return quantity;
    }

    @SerializedName("skuId")
    public String getSkuId() {
        return skuId;
    }

    @SerializedName("departmentName")
    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    @SerializedName("departmentNumber")
    public void setDepartmentNumber(String departmentNumber) {
        this.departmentNumber = departmentNumber;
    }

    @SerializedName("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @SerializedName("model")
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * setPrice stores the text as given, with no check that it is numeric or follows any currency
     * format.
     */
    @SerializedName("price")
    public void setPrice(String price) {
        this.price = price;
    }


    @SerializedName("quantity")
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    @SerializedName("skuId")
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

}
