package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.a;
import util.u5.c;

/**
 * Response that holds a list of Elementinfo. The list stays null until set and is never defaulted
 * to empty.
 */
public class ElementInfoDto extends AtgAdapterDto {


    @c("elementInfo")
    @a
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
