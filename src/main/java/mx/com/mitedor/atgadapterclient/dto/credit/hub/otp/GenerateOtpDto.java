/*
 * Wraps an integer code, a text description and one otp Data object under the AtgAdapterDto base
 * type, storing each exactly as set with no checks or conversion.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.otp;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GenerateOtpDto extends AtgAdapterDto {
    /**
     * Integer, not int, so an absent code stays null.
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
