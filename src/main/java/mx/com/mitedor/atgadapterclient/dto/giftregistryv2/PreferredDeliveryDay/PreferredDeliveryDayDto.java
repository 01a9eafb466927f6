/*
 * Top-level response for preferred delivery days. It adds to AtgAdapterDto a single
 * Preferreddeliverydaydetails object read from "preferredDeliveryDayDetails", which in turn holds
 * the address list and the opted flag.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PreferredDeliveryDay;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreferredDeliveryDayDto extends AtgAdapterDto {

    @SerializedName("preferredDeliveryDayDetails")
    @Expose
    private Preferreddeliverydaydetails preferreddeliverydaydetails;

    public Preferreddeliverydaydetails getPreferreddeliverydaydetails() {
        return preferreddeliverydaydetails;
    }

    public void setPreferreddeliverydaydetails(Preferreddeliverydaydetails preferreddeliverydaydetails) {
        this.preferreddeliverydaydetails = preferreddeliverydaydetails;
    }

}
