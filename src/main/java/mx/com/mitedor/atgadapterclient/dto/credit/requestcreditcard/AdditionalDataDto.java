/*
 * Wraps an AdditionalData record under the JSON key data, alongside a code and a description.
 * Unlike AdditionalData, these fields have no initializers, so any key absent from the JSON leaves
 * its field null.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class AdditionalDataDto extends AtgAdapterDto {
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private AdditionalData data;
    @SerializedName("description")
    private String description;

    public String getCode() {
        return code;
    }

    public AdditionalData getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(AdditionalData data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
