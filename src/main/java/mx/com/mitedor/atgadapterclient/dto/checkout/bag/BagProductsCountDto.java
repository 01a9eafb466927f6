/*
 * Carries the single productsAdded count that Gson reads from JSON, on top of what AtgAdapterDto
 * itself holds.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class BagProductsCountDto extends AtgAdapterDto {
    @SerializedName("productsAdded")
    private int productsAdded;

    public BagProductsCountDto() {
    }

    public int getProductsAdded() {
        return productsAdded;
    }

    public void setProductsAdded(int productsAdded) {
        this.productsAdded = productsAdded;
    }

    @Override
    public String toString() {
        return "BagProductsCountDto{" +
                "productsAdded=" + productsAdded +
                '}';
    }

    public BagProductsCountDto(int productsAdded) {
        this.productsAdded = productsAdded;
    }
}
