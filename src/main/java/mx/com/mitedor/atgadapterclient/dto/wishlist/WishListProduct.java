/*
 * Product data shown in a wishlist: ids, display name, type, seller, SKU, three image references,
 * single prices, price ranges and a list of Variant entries. Prices here are doubles, unlike the
 * string prices in the Prices object each Variant carries, so comparing the two needs a
 * conversion. Every accessor stores or returns its value as is.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

import java.util.List;

@SuppressWarnings("all")
public class WishListProduct
{
    /**
     * One of three image references, alongside smImage and thumbnailImage; all three are plain
     * strings.
     */
    private String lgImage;
    
    /**
     * All price fields are primitive doubles. An unset price reads 0.0 and cannot be told apart
     * from a real zero price.
     */
    private double listPrice;
    
    /**
     * The minimum and maximum fields are independent values. Nothing here keeps a minimum at or
     * below its maximum, or keeps the single prices inside the range.
     */
    private double maximumListPrice;
    
    private double maximumPromoPrice;
    
    private double minimumListPrice;
    
    private double minimumPromoPrice;
    
    private String productId;
    
    private String productDisplayName;
    
    private String productType;
    
    private double promoPrice;
    
    private double salePrice;
    
    private String sellerName;
    
    /**
     * The SKU is kept as a single string beside the variants, each of which has its own skuId.
     */
    private String sku;
    
    private String smImage;
    
    private String thumbnailImage;
    
    /**
     * Holds the list reference given to the setter; null when no variants were set.
     */
    private List<Variant> variants;

    public String getLgImage()
    {
      return this.lgImage;
    }

    public double getListPrice() {
    	return this.listPrice;
    }
    
    public double getMaximumListPrice() {
    	return this.maximumListPrice;
    }
    
    public double getMaximumPromoPrice() {
    	return this.maximumPromoPrice;
    }
    
    public double getMinimumListPrice() {
    	return this.minimumListPrice;
    }
    
    public double getMinimumPromoPrice() {
    	return this.minimumPromoPrice;
    }
	    
    public String getProductDisplayName() {
	    return this.productDisplayName;
    }
    
    public String getProductId() {
    	return this.productId;
    }

    public String getProductType() {
    	return this.productType;
    }
    
    public double getPromoPrice() {
    	return this.promoPrice;
    }
    
    public double getSalePrice() {
    	return this.salePrice;
    }
    
    public String getSellerName() {
    	return this.sellerName;
    }
    
    public String getSku() {
    	return this.sku;
    }

    public String getSmImage() {
    	return this.smImage;
    } 

    public String getThumbnailImage() {
    	return this.thumbnailImage;
    }
    
    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<Variant> getVariants() {
    	return this.variants;
    }
    
    public void setLgImage(String lgImage) {
        this.lgImage = lgImage;
    }

    public void setListPrice(double listPrice) {
    	this.listPrice = listPrice;
    }

    public void setMaximumListPrice(double maximumListPrice) {
    	this.maximumListPrice = maximumListPrice;
    }
    
    public void setMaximumPromoPrice(double maximumPromoPrice) {
    	this.maximumPromoPrice = maximumPromoPrice;
    }

    public void setMinimumListPrice(double minimumListPrice) {
    	this.minimumListPrice = minimumListPrice;
    }
    
    public void setMinimumPromoPrice(double minimumPromoPrice) {
    	this.minimumPromoPrice = minimumPromoPrice;
    }
    
    public void setProductDisplayName(String productDisplayName) {
    	this.productDisplayName = productDisplayName;
    }

    public void setProductId(String productId) {
    	this.productId = productId;
    }
    
    public void setProductType(String productType) {
    	this.productType = productType;
    }

    public void setPromoPrice(double promoPrice) {
    	this.promoPrice = promoPrice;
    }
    
    public void setSalePrice(double salePrice) {
    	this.salePrice = salePrice;
    }
    
    public void setSellerName(String sellerName) {
    	this.sellerName = sellerName;
    }
    
    public void setSku(String sku) {
    	this.sku = sku;
    }

    public void setSmImage(String smImage) {
    	this.smImage = smImage;
    } 

    public void setThumbnailImage(String thumbnailImage) {
    	this.thumbnailImage = thumbnailImage;
    }
    
    public void setVariants(List<Variant> variants) {
    	this.variants = variants;
    }

}
