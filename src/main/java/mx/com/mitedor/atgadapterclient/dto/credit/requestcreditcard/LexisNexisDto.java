/*
 * Response wrapper with an int code, a description and a LexisNexisData payload under the JSON key
 * data, extending AtgAdapterDto.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class LexisNexisDto extends AtgAdapterDto
{
    /**
     * If the JSON has no code, the int stays 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private LexisNexisData data;

    @SerializedName("description")
    private String description;

    public LexisNexisDto() {
    }

    public int getCode() {
        return code;
    }

    public LexisNexisData getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(LexisNexisData data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
