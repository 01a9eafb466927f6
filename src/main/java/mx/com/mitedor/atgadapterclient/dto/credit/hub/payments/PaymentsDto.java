/*
 * Wraps an integer code, a description and a payments Data holding months of payments under the
 * AtgAdapterDto base type, with no logic beyond getters and setters.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.payments;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class PaymentsDto  extends AtgAdapterDto{

    /**
     * Boxed, so null marks an unset code.
     */
    private Integer code;
    private Data data;
    private String description;

    public Integer getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
