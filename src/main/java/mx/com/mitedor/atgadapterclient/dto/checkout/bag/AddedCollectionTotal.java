/*
 * Summary figures for a collection added to the bag: product count, subtotal, discount and total,
 * read by Gson from the "total" object of AddedCollectionDto. Nothing here computes total from
 * subtotal and discount; each value is stored as received.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import com.google.gson.annotations.SerializedName;

public class AddedCollectionTotal {

    /**
     * Field initializers give zero defaults, and Gson goes through the empty constructor, so a
     * response missing "discount" yields 0.0 rather than null.
     */
    @SerializedName("productsQuantity")
    private Integer productsQuantity = 0;
    @SerializedName("subtotal")
    private Double subtotal = 0.0;
    @SerializedName("discount")
    private Double discount = 0.0;
    @SerializedName("total")
    private Double total = 0.0;

    public Double getDiscount() {
        return discount;
    }

    public Integer getProductsQuantity() {
        return productsQuantity;
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public Double getTotal() {
        return total;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setProductsQuantity(Integer productsQuantity) {
        this.productsQuantity = productsQuantity;
    }

    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "AddedCollectionTotal{" +
                "productsQuantity=" + productsQuantity +
                ", subtotal=" + subtotal +
                ", discount=" + discount +
                ", total=" + total +
                '}';
    }

    /**
     * Stores the arguments as given, so passing null replaces the zero defaults with null.
     */
    public AddedCollectionTotal(Integer productsQuantity, Double subtotal, Double discount, Double total) {
        this.productsQuantity = productsQuantity;
        this.subtotal = subtotal;
        this.discount = discount;
        this.total = total;
    }

    public AddedCollectionTotal() {

    }
}
