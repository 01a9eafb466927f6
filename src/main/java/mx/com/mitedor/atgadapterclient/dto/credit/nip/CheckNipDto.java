package mx.com.mitedor.atgadapterclient.dto.credit.nip;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

/**
 * No setters are declared; the fields are package-private, so only code in this package or
 * reflection assigns them.
 */
public class CheckNipDto extends AtgAdapterDto {

    @SerializedName("code") Integer code;
    @SerializedName("data") CheckNip data;

    /**
     * Gets code.
     *
     * @return the code
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    public CheckNip getData() {
        return data;
    }
}
