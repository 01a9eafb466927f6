/*
 * Wraps a CardApply under the JSON key "data" together with a "description" string, and extends
 * AtgAdapterDto so Gson can map an object carrying both keys into this pair.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import com.google.gson.annotations.SerializedName;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class CardApplyDto extends AtgAdapterDto {

    @SerializedName("data")
    private CardApply data;

    @SerializedName("description")
    private String description;

    public CardApply getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setData(CardApply data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
