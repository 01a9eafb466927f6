/*
 * Carries a CatalogsType and a type string on top of AtgAdapterDto. With no @SerializedName, Gson
 * keys these fields through its naming policy, which by default uses the field names.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class CatalogApplicationDto extends AtgAdapterDto {

    private CatalogsType catalogsType;

    private String type;

    public CatalogApplicationDto() {
    }

    public CatalogsType getCatalogsType() {
        return catalogsType;
    }

    public String getType() {
        return type;
    }

    public void setCatalogsType(CatalogsType catalogsType) {
        this.catalogsType = catalogsType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
