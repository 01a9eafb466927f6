/*
 * Holds a code, a description and a SuccessPayment under the data key; only data is annotated, and
 * the other two match by field name. A missing code is 0 and a missing data is null, so callers
 * should check data before use.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class CreditPaymentDto extends AtgAdapterDto {

    private int code;
    @SerializedName("data")
    private SuccessPayment data;
    private String description;

    public int getCode() {
        return code;
    }

    public SuccessPayment getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(SuccessPayment data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
