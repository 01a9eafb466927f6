/*
 * Top-level event delivery address response: AtgAdapterDto plus one DeliveryAddressInfo, through
 * which callers reach the Address list and each address's CelebMap entries.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class GetEventDeliveryAddressDto extends AtgAdapterDto {

    @SerializedName("deliveryAddressInfo")
    private DeliveryAddressInfo deliveryAddressInfo;

    public DeliveryAddressInfo getDeliveryAddressInfo() {
        return deliveryAddressInfo;
    }

    public void setDeliveryAddressInfo(DeliveryAddressInfo deliveryAddressInfo) {
        this.deliveryAddressInfo = deliveryAddressInfo;
    }

}
