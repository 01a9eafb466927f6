/*
 * Response body for adding a collection to the bag. It pairs a list of per-product details with
 * one AddedCollectionTotal, which Gson fills from "addedProductsDetails" and "total". Both fields
 * start null, so a response lacking either key leaves that field null.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class AddedCollectionDto extends AtgAdapterDto {

    @SerializedName("addedProductsDetails")
    private List<AddedCollectionProductDetail> addedProductsDetails = null;

    @SerializedName("total")
    private AddedCollectionTotal total = null;

    public List<AddedCollectionProductDetail> getAddedProductsDetails() {
        return addedProductsDetails;
    }

    public AddedCollectionTotal getTotal() {
        return total;
    }

    public void setAddedProductsDetails(List<AddedCollectionProductDetail> addedProductsDetails) {
        this.addedProductsDetails = addedProductsDetails;
    }

    public void setTotal(AddedCollectionTotal total) {
        this.total = total;
    }

    /**
     * The total is printed before the detail list, and each part uses its own toString.
     */
    @Override
    public String toString() {
        return "AddedCollectionDto{" +
                "total=" + total +
                ", addedProductsDetails=" + addedProductsDetails +
                '}';
    }

    /**
     * Takes the total first and the detail list second, the reverse of the field declaration
     * order, so positional calls must follow this signature.
     */
    public AddedCollectionDto(AddedCollectionTotal total, List<AddedCollectionProductDetail> addedProductsDetails) {
        this.total = total;
        this.addedProductsDetails = addedProductsDetails;
    }

    /**
     * Both fields end up null here, and no empty list is created, so callers must check for null
     * before iterating.
     */
    public AddedCollectionDto() {
        total = null;
        addedProductsDetails = null;
    }
}
