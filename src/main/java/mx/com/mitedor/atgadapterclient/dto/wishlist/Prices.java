/*
 * Groups three price values kept as strings, so no parsing or rounding happens here. Variant and
 * WishListRecord each reference this class.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

@SuppressWarnings("all")
public class Prices
{
    /**
     * The fields are public as well as exposed by getters and setters, so callers may assign them
     * directly and bypass the setters.
     */
    public String listPrice;

    public String promoPrice;

    public String salePrice;

    public String getListPrice()
    {
        return this.listPrice;
    }

    public String getPromoPrice()
    {
        return this.promoPrice;
    }

    public String getSalePrice()
    {
        return this.salePrice;
    }

    public void setListPrice(String listPrice)
    {
        this.listPrice = listPrice;
    }

    public void setPromoPrice(String promoPrice)
    {
        this.promoPrice = promoPrice;
    }

    public void setSalePrice(String salePrice)
    {
        this.salePrice = salePrice;
    }
}
