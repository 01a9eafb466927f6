/*
 * Wraps the list of Elementinfo entries that Gson reads from the JSON key "elementInfo", alongside
 * whatever AtgAdapterDto carries.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ElementInfoDto extends AtgAdapterDto {


    /**
     * The list stays null when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("elementInfo")
    @Expose
    private List<Elementinfo>elementinfo;

    public List<Elementinfo> getElementinfo() {
        return elementinfo;
    }

    public void setElementinfo(List<Elementinfo> elementinfo) {
        this.elementinfo = elementinfo;
    }

    public ElementInfoDto() {
    }

}
