/*
 * Uses the same code, description and data shape as the other credit responses, with the payload
 * typed as DataCreditDto from the account login package. The fields carry no annotation, so keys
 * match field names, and an absent code leaves 0.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.DataCreditDto;

public class CreditLoginDto extends AtgAdapterDto {

    private int code;
    private String description;
    private DataCreditDto data;

    public int getCode() {
        return code;
    }

    public DataCreditDto getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataCreditDto data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }


}
