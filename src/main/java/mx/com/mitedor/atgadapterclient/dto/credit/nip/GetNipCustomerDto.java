/*
 * Response wrapper that Gson fills from a JSON object with a numeric "code" and a "data" object,
 * whose cardIsBlocked flag is reached through getData; both fields are wrappers and stay null when
 * their keys are absent.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.nip;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class GetNipCustomerDto extends AtgAdapterDto {

    @SerializedName("code") Integer code;
    @SerializedName("data") DataGetNipCustomer data;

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
    public DataGetNipCustomer getData() {
        return data;
    }
}
