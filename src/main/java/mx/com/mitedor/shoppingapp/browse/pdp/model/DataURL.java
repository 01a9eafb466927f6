/*
 * Plain mutable holder for three strings: a SKU, an image and an activate value kept as text. None
 * of them are checked or converted.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

public class DataURL
{
    private String sku;
    private String image;
    private String activate;

    public String getActivate() {
        return activate;
    }

    public String getImage()
    {
        return image;
    }

    public String getSku()
    {
        return sku;
    }

    public void setActivate(String activate) {
        this.activate = activate;
    }

    public void setImage( String image )
    {
        this.image = image;
    }

    public void setSku( String sku )
    {
        this.sku = sku;
    }
}
