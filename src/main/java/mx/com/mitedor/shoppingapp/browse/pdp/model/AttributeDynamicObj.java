/*
 * Gson-mapped group of attribute options with an enable flag and a type. setSelected marks options
 * by SKU, and getSelected finds the selected one.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AttributeDynamicObj implements Serializable{
    @SerializedName("listDetail")
    private List<AttributeDynamicObjDetail> listDetail;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("type")
    private String type;

    public List<AttributeDynamicObjDetail> getListDetail() {
        return listDetail;
    }

    /**
     * Returns the first detail flagged as selected, or null when none is. listDetail must be
     * non-null.
     */
    public AttributeDynamicObjDetail getSelected()
    {
        for ( AttributeDynamicObjDetail detail : listDetail )
        {
            if (detail.isSelected())
            {
                return detail;
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setListDetail(List<AttributeDynamicObjDetail> listDetail) {
        this.listDetail = listDetail;
    }

    /**
     * Selects every detail whose SKU matches the given one ignoring case and clears all the
     * others, so duplicate SKUs all end up selected. For example, the argument "abc" selects
     * "ABC". Every SKU in the list must be non-null.
     */
    public void setSelected( AttributeDynamicObjDetail _product )
    {
        for ( AttributeDynamicObjDetail product : listDetail )
        {
            if ( product.getSku().equalsIgnoreCase( _product.getSku() ) )
            {
                product.setSelected( true );
            }
            else
            {
                product.setSelected( false );
            }
        }

    }

    public void setType(String type) {
        this.type = type;
    }
}
