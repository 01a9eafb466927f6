package mx.com.mitedor.atgadapterclient.dto.wishlist;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

/**
 * Identifies one wishlist by id and name, plus its owner, unlike the list of WishListItem entries
 * in GetWishListResponseDto.
 */
@SuppressWarnings("all")
public class WishListResponseDto extends AtgAdapterDto {
  @c("owner")
  private String owner;
  @c("wishlistId")
  private String wishlistId;
  @c("wishlistName")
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
