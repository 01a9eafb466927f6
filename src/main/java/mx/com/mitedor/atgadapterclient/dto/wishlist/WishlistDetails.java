/*
 * Pairs a gift item id with a wishlist name. DetailWishListDto holds one of these next to its
 * detail and records.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

@SuppressWarnings("all")
public class WishlistDetails
{
  private String giftItemId;
  private String wishlistName;

  public String getGiftItemId()
  {
    return this.giftItemId;
  }

  public String getWishlistName() {
    return this.wishlistName;
  }

  public void setGiftItemId(String giftItemId) {
    this.giftItemId = giftItemId;
  }

  public void setWishlistName(String wishlistName) {
    this.wishlistName = wishlistName;
  }
}
