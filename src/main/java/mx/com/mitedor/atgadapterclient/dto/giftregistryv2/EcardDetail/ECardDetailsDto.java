/*
 * Holds the e-card detail response: the inherited AtgAdapterDto part plus one nested
 * Ecarddetailsinfo object, which Gson reads from the JSON key "ecardDetailsinfo".
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EcardDetail;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ECardDetailsDto extends AtgAdapterDto {

    @SerializedName("ecardDetailsinfo")
    @Expose
    private Ecarddetailsinfo ecarddetailsinfo;

    /**
     * Returns null when the response had no "ecardDetailsinfo" key, so callers must check before
     * reading the card fields.
     */
    public Ecarddetailsinfo getEcarddetailsinfo() {
        return ecarddetailsinfo;
    }

    public void setEcarddetailsinfo(Ecarddetailsinfo ecarddetailsinfo) {
        this.ecarddetailsinfo = ecarddetailsinfo;
    }

}
