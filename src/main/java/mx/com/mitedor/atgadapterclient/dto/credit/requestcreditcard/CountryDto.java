/*
 * Response wrapper pairing an integer code and a description with a CountryList payload, extending
 * AtgAdapterDto; plain fields with getters and setters and no Parcel support.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class CountryDto extends AtgAdapterDto
{
    /**
     * An int defaults to 0 when never set.
     */
    private int code;
    private CountryList data;
    private String description;

    public CountryDto() {
    }

    public int getCode() {
        return code;
    }

    public CountryList getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CountryList data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
