/*
 * Response wrapper with an int code, a description and a SepomexType payload holding address
 * lists, extending AtgAdapterDto.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class SepomexDto extends AtgAdapterDto
{
    private int code;
    private SepomexType data;
    private String description;

    public SepomexDto() {
    }

    public int getCode() {
        return code;
    }

    public SepomexType getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(SepomexType data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
