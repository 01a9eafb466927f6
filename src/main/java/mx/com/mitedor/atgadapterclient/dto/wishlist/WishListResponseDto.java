/*
 * Identifies one wishlist by owner, id and name. Gson binds the JSON keys owner, wishlistId and
 * wishlistName to the fields of the same names.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
public class WishListResponseDto extends AtgAdapterDto {
  /**
   * All three values stay null when their keys are absent or null in the JSON.
   */
  @SerializedName("owner")
  private String owner;
  @SerializedName("wishlistId")
  private String wishlistId;
  @SerializedName("wishlistName")
  private String wishlistName;

  public String getOwner()
  {
    return this.owner;
  }

  public String getWishlistId() {
    return this.wishlistId;
  }

  public String getWishlistName() {
    return this.wishlistName;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public void setWishlistId(String wishlistId) {
    this.wishlistId = wishlistId;
  }

  public void setWishlistName(String wishlistName) {
    this.wishlistName = wishlistName;
  }
}
