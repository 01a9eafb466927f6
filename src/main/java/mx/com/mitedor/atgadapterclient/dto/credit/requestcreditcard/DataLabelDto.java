/*
 * Response wrapper holding one DataLabel under the JSON key data, along with a code and a
 * description, extending AtgAdapterDto.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class DataLabelDto extends AtgAdapterDto
{
    /**
     * Code is a String here, whereas CountryDto, LexisNexisDto and SepomexDto hold it as an int,
     * so comparisons must use string values.
     */
    @SerializedName("code")
    private String code;

    @SerializedName("data")
    private DataLabel data;

    @SerializedName("description")
    private String description;

    public String getCode()
    {
        return code;
    }

    public DataLabel getData()
    {
        return data;
    }

    public String getDescription()
    {
        return description;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setData(DataLabel data)
    {
        this.data = data;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
