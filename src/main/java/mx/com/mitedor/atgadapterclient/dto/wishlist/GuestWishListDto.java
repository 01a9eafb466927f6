/*
 * Holds a WishListDetail header and a list of WishListRecord items. This is the same pair
 * DetailWishListDto carries, without its WishlistDetails field.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

@SuppressWarnings("all")
public class GuestWishListDto
extends AtgAdapterDto
{
  private WishListDetail detail;
  /**
   * Keeps the list reference the setter receives.
   */
  private List<WishListRecord> records;

  public WishListDetail getDetail()
  {
    return this.detail;
  }

  public List<WishListRecord> getRecords() {
    return this.records;
  }

  public void setDetail(WishListDetail detail) {
    this.detail = detail;
  }

  public void setRecords(List<WishListRecord> records) {
    this.records = records;
  }
}
