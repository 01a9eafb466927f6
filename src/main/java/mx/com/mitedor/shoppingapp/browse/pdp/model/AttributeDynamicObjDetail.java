package mx.com.mitedor.shoppingapp.browse.pdp.model;

import java.io.Serializable;

import util.u5.c;

/**
 * One selectable option of a dynamic attribute. selected, digital and physical default to false.
 */
public class AttributeDynamicObjDetail implements Serializable
{
    @c( "sku" )
    private String sku;
    @c( "productId" )
    private String productId;
    @c( "title" )
    private String title;
    @c( "description" )
    private String description;
    @c( "image" )
    private String image;
    /**
     * Boxed, so it is null when absent; unboxing callers must check.
     */
    @c( "price" )
    private Float price;
    @c( "selected" )
    private boolean selected;
    @c( "digital" )
    private boolean digital;
    @c( "physical" )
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
     * Sets the title despite the parameter name.
     */
    public void setTitle( String textValue )
    {
        this.title = textValue;
    }
}
