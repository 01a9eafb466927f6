/*
 * Groups a product's delivery options with the PostalCodeInfo data, both read by Gson from the
 * "deliveryInfo" and "postalCodeInfo" keys.
 */
package mx.com.mitedor.atgadapterclient.dto.account.product;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.Status;

import com.google.gson.annotations.SerializedName;

public class ProductDto extends AtgAdapterDto {

    /**
     * Declared as ArrayList rather than List, so the setter needs an ArrayList and Gson builds
     * one.
     */
    @SerializedName("deliveryInfo")
    private ArrayList<DeliveryInfo> deliveryInfo;

    @SerializedName("postalCodeInfo")
    private PostalCodeInfo postalCodeInfo;

    public ArrayList<DeliveryInfo> getDeliveryInfo() {
        return deliveryInfo;
    }

    public PostalCodeInfo getPostalCodeInfo() {
        return postalCodeInfo;
    }

    /**
     * Delegates to AtgAdapterDto without changing the result.
     */
    @Override
    public Status getStatus() {
        return super.getStatus();
    }

    public void setDeliveryInfo(ArrayList<DeliveryInfo> deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public void setPostalCodeInfo(PostalCodeInfo postalCodeInfo) {
        this.postalCodeInfo = postalCodeInfo;
    }
}
