/*
 * Extends AtgAdapterDto with a numeric code, a description and the CardInfoVC data for a card
 * number check. All three fields stay null until set or filled from a response, so callers must
 * check data before reading any card details from it.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.addcreditcard;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ValidateCreditCardNumberDto extends AtgAdapterDto {

    private Integer code;
    private CardInfoVC data;
    private String description;

    public Integer getCode() {
        return code;
    }

    public CardInfoVC getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(CardInfoVC data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
