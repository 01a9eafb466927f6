/*
 * Gson-mapped, Serializable option within a dynamic attribute group. It carries the SKU, product
 * id, title, description, image and price, along with selected, digital and physical flags. The
 * owning AttributeDynamicObj reads and writes the selected flag to track which option is chosen.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AttributeDynamicObjDetail implements Serializable
{
    /**
     * The owning group matches this SKU case-insensitively when it selects an option, so the SKU
     * must not be null there.
     */
    @SerializedName( "sku" )
    private String sku;
    @SerializedName( "productId" )
    private String productId;
    @SerializedName( "title" )
    private String title;
    @SerializedName( "description" )
    private String description;
    @SerializedName( "image" )
    private String image;
    /**
     * A boxed Float, so a price missing from the JSON stays null rather than becoming 0.
     */
    @SerializedName( "price" )
    private Float price;
    /**
     * AttributeDynamicObj.setSelected overwrites this flag on every option in the group, so a
     * value set directly can be replaced by the next selection.
     */
    @SerializedName( "selected" )
    private boolean selected;
    @SerializedName( "digital" )
    private boolean digital;
    @SerializedName( "physical" )
    private boolean physical;

    public String getDescription()
    {
        return description;
    }

    public String getImage()
    {
        return image;
    }

    public Float getPrice()
    {
        return price;
    }

    public String getProductId()
    {
        return productId;
    }

    public String getSku()
    {
        return sku;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isDigital() {
        return digital;
    }

    public boolean isPhysical() {
        return physical;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }

    public void setDigital(boolean digital) {
        this.digital = digital;
    }

    public void setImage( String image )
    {
        this.image = image;
    }

    public void setPhysical( boolean physical )
    {
        this.physical = physical;
    }

    public void setPrice( Float price )
    {
        this.price = price;
    }

    public void setProductId( String productId )
    {
        this.productId = productId;
    }

    public void setSelected( boolean selected )
    {
        this.selected = selected;
    }

    public void setSku( String sku )
    {
        this.sku = sku;
    }

    /**
     * The parameter is named textValue, but it sets the title.
     */
    public void setTitle( String textValue )
    {
        this.title = textValue;
    }
}
