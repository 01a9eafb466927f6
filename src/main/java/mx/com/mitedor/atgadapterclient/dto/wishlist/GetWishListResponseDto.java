/*
 * Describes the wishlists of one owner. Gson binds the JSON keys owner, totalWishlists and
 * wishlist to the matching fields, and the accessors read and replace them with no validation.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
public class GetWishListResponseDto
extends AtgAdapterDto
{

  @SerializedName("owner")
  private String owner;
  @SerializedName("totalWishlists")
  private int totalWishlists;
  @SerializedName("wishlist")
  private List<WishListItem> wishlist;

  public String getOwner()
  {
    return this.owner;
  }

  public int getTotalWishlists() {
    return this.totalWishlists;
  }

  public List<WishListItem> getWishlist() {
    return this.wishlist;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public void setTotalWishlists(int totalWishlists) {
    this.totalWishlists = totalWishlists;
  }

  public void setWishlist(List<WishListItem> wishlist) {
    this.wishlist = wishlist;
  }
}
