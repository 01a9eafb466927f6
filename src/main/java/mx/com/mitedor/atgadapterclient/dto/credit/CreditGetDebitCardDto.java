/*
 * Response shape with an integer code, a description and a DataDebit payload. No field is
 * annotated, so under Gson's default naming JSON keys must equal the field names, and a missing
 * code reads as 0.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class CreditGetDebitCardDto extends AtgAdapterDto {
    private int code;
    private String description;
    private DataDebit data;

    public int getCode() {
        return code;
    }

    public DataDebit getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataDebit data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
