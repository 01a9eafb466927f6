/*
 * Holds one wishlist response made of three parts: a WishListDetail header, a list of
 * WishListRecord entries and a WishlistDetails pair. Each part is read and replaced through plain
 * accessors with no checks.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

@SuppressWarnings("all")
public class DetailWishListDto
extends AtgAdapterDto
{
  private WishListDetail detail;
  /**
   * The setter stores the caller's list reference, not a copy, so later changes to that list show
   * here. The field is null until it is set.
   */
  private List<WishListRecord> records;
  private WishlistDetails wishlistDetails;

  public WishListDetail getDetail()
  {
    return this.detail;
  }

  public List<WishListRecord> getRecords() {
    return this.records;
  }

  public WishlistDetails getWishlistDetails() {
    return this.wishlistDetails;
  }

  public void setDetail(WishListDetail detail) {
    this.detail = detail;
  }

  public void setRecords(List<WishListRecord> records) {
    this.records = records;
  }

  public void setWishlistDetails(WishlistDetails wishlistDetails) {
    this.wishlistDetails = wishlistDetails;
  }
}
