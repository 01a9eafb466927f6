/*
 * Describes one product variant: its color, size, SKU id and a nested Prices object.
 * WishListProduct keeps a list of these.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

@SuppressWarnings("all")
public class Variant
{
    /**
     * The fields are public, so they can be read or written without the accessors.
     */
    public String color;
    
    public Prices prices;
    
    public String size;

    public String skuId;

    public String getColor() {
    	return this.color;
    }

    public Prices getPrices() {
    	return this.prices;
    }
    
    public String getSize() {
    	return this.size;
    }
    
    public String getSkuId() {
        return this.skuId;
    }
    
    public void setColor(String color) {
    	this.color = color;
    }

    public void setPrices(Prices prices) {
    	this.prices = prices;
    }
    
    public void setSize(String size) {
    	this.size = size;
    }
    
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

}
