/*
 * Carries a product's average rating as a boxed Integer, so it stays null until set instead of
 * defaulting to zero the way a primitive would.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ProductRatingDto extends AtgAdapterDto {

    private Integer averageRating;

    public ProductRatingDto() {
    }

    /**
     * @return average rating of product
     */
    public Integer getAverageRating() {
        return this.averageRating;
    }

    public void setAverageRating(Integer averageRating) {
        this.averageRating = averageRating;
    }

}
