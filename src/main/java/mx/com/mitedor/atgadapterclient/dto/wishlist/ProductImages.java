/*
 * Holds three image references for a product (large, small and thumbnail) as plain strings with no
 * format checks. WishListRecord embeds one of these.
 */
package mx.com.mitedor.atgadapterclient.dto.wishlist;

@SuppressWarnings("all")
public class ProductImages
{
  /**
   * Each field stays null until its setter runs.
   */
  private String largeImage;
  private String smallImage;
  private String thumbnailImage;

  public String getLargeImage()
  {
    return this.largeImage;
  }

  public String getSmallImage() {
    return this.smallImage;
  }

  public String getThumbnailImage() {
    return this.thumbnailImage;
  }

  public void setLargeImage(String largeImage) {
    this.largeImage = largeImage;
  }

  public void setSmallImage(String smallImage) {
    this.smallImage = smallImage;
  }

  public void setThumbnailImage(String thumbnailImage) {
    this.thumbnailImage = thumbnailImage;
  }
}
