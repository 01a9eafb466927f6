/*
 * Wraps an integer code, a description and a scheduled Data list of payments under the
 * AtgAdapterDto base type, with plain getters and setters only.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.scheduled;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ScheduledDto extends AtgAdapterDto {
    /**
     * Integer rather than int, so null stays distinguishable from zero.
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
