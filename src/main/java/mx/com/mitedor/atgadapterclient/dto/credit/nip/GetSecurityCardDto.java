/*
 * Response wrapper that Gson fills from "code" and a "data" object mapped to GetSecurityCard with
 * isEwallet, isTrusted and type; the private fields are read through the two getters.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.nip;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class GetSecurityCardDto extends AtgAdapterDto {
    @SerializedName("code") private Integer code;
    @SerializedName("data") private GetSecurityCard data;

    /**
     * Gets code.
     *
     * @return the code
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    public GetSecurityCard getData() {
        return data;
    }
}
