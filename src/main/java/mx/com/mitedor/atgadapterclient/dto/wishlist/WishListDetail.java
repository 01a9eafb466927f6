/*
 * Header data for one wishlist: owner, profile and wishlist ids, name, creation date, a
 * system-created flag and a product count. Each field has a plain getter and setter with no
 * checks.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

@SuppressWarnings("all")
public class WishListDetail {
    /**
     * The creation date is kept as an unparsed string; no format is enforced.
     */
    private String creationDate;
    private String ownerName;
    private String profileId;
    private String wishlistId;
    private String wishlistName;
    /**
     * The field is named isSystemCreated, but its accessors are isSystemCreated() and
     * setSystemCreated. Bean introspection therefore sees the property as systemCreated.
     */
    private boolean isSystemCreated;
    /**
     * A primitive int, so it reads 0 when never set. It is not tied to any list size here.
     */
    private int productsCount;

    public String getCreationDate() {
        return this.creationDate;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public int getProductsCount() {
        return this.productsCount;
    }

    public String getProfileId() {
        return this.profileId;
    }

    public String getWishlistId() {
        return this.wishlistId;
    }

    public String getWishlistName() {
        return this.wishlistName;
    }

    public boolean isSystemCreated() {
        return this.isSystemCreated;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setProductsCount(int productsCount) {
        this.productsCount = productsCount;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setSystemCreated(boolean isSystemCreated) {
        this.isSystemCreated = isSystemCreated;
    }

    public void setWishlistId(String wishlistId) {
        this.wishlistId = wishlistId;
    }

    public void setWishlistName(String wishlistName) {
        this.wishlistName = wishlistName;
    }
}
