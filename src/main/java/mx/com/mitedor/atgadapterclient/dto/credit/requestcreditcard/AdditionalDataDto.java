package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

/**
 * Response wrapper: a code, a description and one AdditionalData payload.
 */
public class AdditionalDataDto extends AtgAdapterDto {
    @c("code")
    private String code;
    /**
     * No default, so this stays null unless it is set or filled from the response.
     */
    @c("data")
    private AdditionalData data;
    @c("description")
    private String description;

    public String getCode() {
        return code;
    }

    public AdditionalData getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(AdditionalData data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
