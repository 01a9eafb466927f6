/*
 * One item record in a wishlist. It holds product and SKU ids, two gift list ids, and display text
 * such as brand, color, size, material and category. It also holds a quantity, nested Prices and
 * ProductImages, and many boolean flags for item kind, stock and which buttons are enabled. The
 * accessors read and replace each field with no checks, and no field here is derived from another.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

@SuppressWarnings("all")
public class WishListRecord {
    /**
     * The three enable flags sit apart from the stock flags. None is computed from inventory here,
     * so each must be set on its own.
     */
    private boolean enableSimilarButton;
    /**
     * Fields named with an is prefix, such as isBundleItem, have setters without it, such as
     * setBundleItem. Bean introspection therefore sees the property as bundleItem rather than
     * isBundleItem.
     */
    private boolean isBundleItem;
    private boolean isGwpItem;
    private boolean isLastPieces;
    private boolean isMarketPlaceItem;
    private boolean enableBuyButton;
    /**
     * This field and its accessors, isInventoryAvailableforVarients and
     * setInventoryAvailableforVarients, use the spelling Varients and a lowercase f. Callers must
     * use these exact names.
     */
    private boolean inventoryAvailableforVarients;
    private boolean enableOptionButton;
    private String productType;
    /**
     * giftListItemId and giftListid are two separate string fields. The second ends in a lowercase
     * id, matched by getGiftListid and setGiftListid.
     */
    private String giftListItemId;
    private boolean isHybridProduct;
    private boolean isProduct;
    /**
     * inventoryAvailable, inventoryAvailableForVendors and inventoryAvailableforVarients are
     * independent flags; none is derived from another in this class.
     */
    private boolean inventoryAvailable;
    private String material;
    private boolean inventoryAvailableForVendors;
    private String color;
    private String displayName;
    private String brand;
    private boolean isDigitalItem;
    private boolean specialSaleItem;
    /**
     * A primitive int, so it reads 0 when never set. No lower bound is enforced, and negative
     * values are stored as given.
     */
    private int quantity;
    /**
     * Prices keeps its values as strings, so any arithmetic needs parsing first.
     */
    private Prices prices;
    private String giftListid;
    private String size;
    private String productId;
    /**
     * Holds the ProductImages reference as given; null when the record has no images set.
     */
    private ProductImages productImages;
    private String skuId;
    private String categoryName;
    private String categoryId;

    /**
     * Getters return the stored references. For prices and productImages, changes made to the
     * returned object show in this record.
     */
    public String getBrand()
    {
      return this.brand;
    }

    public String getCategoryId()
    {
      return this.categoryId;
    }

    public String getCategoryName()
    {
      return this.categoryName;
    }

    public String getColor()
    {
      return this.color;
    }

    public String getDisplayName()
    {
      return this.displayName;
    }

    public String getGiftListItemId()
    {
      return this.giftListItemId;
    }

    public String getGiftListid()
    {
      return this.giftListid;
    }

    public String getMaterial()
    {
      return this.material;
    }

    public Prices getPrices()
    {
      return this.prices;
    }

    public String getProductId()
    {
      return this.productId;
    }

    public ProductImages getProductImages()
    {
      return this.productImages;
    }

    public String getProductType()
    {
      return this.productType;
    }

    public int getQuantity()
    {
      return this.quantity;
    }

    public String getSize()
    {
      return this.size;
    }

    public String getSkuId()
    {
      return this.skuId;
    }

    /**
     * Boolean getters use the is prefix; for fields already named isX, the getter shares the
     * field's name.
     */
    public boolean isBundleItem()
    {
      return this.isBundleItem;
    }

    public boolean isDigitalItem()
    {
      return this.isDigitalItem;
    }

    public boolean isEnableBuyButton()
    {
      return this.enableBuyButton;
    }

    public boolean isEnableOptionButton()
    {
      return this.enableOptionButton;
    }

    public boolean isEnableSimilarButton()
    {
      return this.enableSimilarButton;
    }

    public boolean isGwpItem()
    {
      return this.isGwpItem;
    }

    public boolean isHybridProduct()
    {
      return this.isHybridProduct;
    }

    public boolean isInventoryAvailable()
    {
      return this.inventoryAvailable;
    }

    public boolean isInventoryAvailableForVendors()
    {
      return this.inventoryAvailableForVendors;
    }

    public boolean isInventoryAvailableforVarients()
    {
      return this.inventoryAvailableforVarients;
    }

    public boolean isLastPieces()
    {
      return this.isLastPieces;
    }

    public boolean isMarketPlaceItem()
    {
      return this.isMarketPlaceItem;
    }

    public boolean isProduct()
    {
      return this.isProduct;
    }

    /**
     * The field specialSaleItem has no is prefix, but its getter adds one.
     */
    public boolean isSpecialSaleItem()
    {
      return this.specialSaleItem;
    }

    public void setBrand(String brand)
    {
      this.brand = brand;
    }

    /**
     * Setters for isX fields drop the prefix, as here.
     */
    public void setBundleItem(boolean isBundleItem)
    {
      this.isBundleItem = isBundleItem;
    }

    public void setCategoryId(String categoryId)
    {
      this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName)
    {
      this.categoryName = categoryName;
    }

    public void setColor(String color)
    {
      this.color = color;
    }

    public void setDigitalItem(boolean isDigitalItem)
    {
      this.isDigitalItem = isDigitalItem;
    }

    public void setDisplayName(String displayName)
    {
      this.displayName = displayName;
    }

    public void setEnableBuyButton(boolean enableBuyButton)
    {
      this.enableBuyButton = enableBuyButton;
    }

    public void setEnableOptionButton(boolean enableOptionButton)
    {
      this.enableOptionButton = enableOptionButton;
    }

    public void setEnableSimilarButton(boolean enableSimilarButton)
    {
      this.enableSimilarButton = enableSimilarButton;
    }

    public void setGiftListItemId(String giftListItemId)
    {
      this.giftListItemId = giftListItemId;
    }

    public void setGiftListid(String giftListid)
    {
      this.giftListid = giftListid;
    }

    public void setGwpItem(boolean isGwpItem)
    {
      this.isGwpItem = isGwpItem;
    }

    public void setHybridProduct(boolean isHybridProduct)
    {
      this.isHybridProduct = isHybridProduct;
    }

    public void setInventoryAvailable(boolean inventoryAvailable)
    {
      this.inventoryAvailable = inventoryAvailable;
    }

    public void setInventoryAvailableForVendors(boolean inventoryAvailableForVendors)
    {
      this.inventoryAvailableForVendors = inventoryAvailableForVendors;
    }

    public void setInventoryAvailableforVarients(boolean inventoryAvailableforVarients)
    {
      this.inventoryAvailableforVarients = inventoryAvailableforVarients;
    }

    public void setLastPieces(boolean isLastPieces)
    {
      this.isLastPieces = isLastPieces;
    }

    public void setMarketPlaceItem(boolean isMarketPlaceItem)
    {
      this.isMarketPlaceItem = isMarketPlaceItem;
    }

    public void setMaterial(String material)
    {
      this.material = material;
    }

    public void setPrices(Prices prices)
    {
      this.prices = prices;
    }

    /**
     * Takes the isProduct flag, not a product object.
     */
    public void setProduct(boolean isProduct)
    {
      this.isProduct = isProduct;
    }

    public void setProductId(String productId)
    {
      this.productId = productId;
    }

    public void setProductImages(ProductImages productImages)
    {
      this.productImages = productImages;
    }

    public void setProductType(String productType)
    {
      this.productType = productType;
    }

    /**
     * Stores any int, including zero or negatives.
     */
    public void setQuantity(int quantity)
    {
      this.quantity = quantity;
    }

    public void setSize(String size)
    {
      this.size = size;
    }

    public void setSkuId(String skuId)
    {
      this.skuId = skuId;
    }

    public void setSpecialSaleItem(boolean specialSaleItem)
    {
      this.specialSaleItem = specialSaleItem;
    }
}
