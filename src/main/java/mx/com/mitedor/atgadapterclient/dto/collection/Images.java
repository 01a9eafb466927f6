/*
 * Groups a list of gallery image strings with a single xlImage string, bound from galleryImages
 * and xlImage. The list starts as null, so an absent key makes getGalleryImages return null, and
 * the getter hands back the stored list itself rather than a copy.
 */
package mx.com.mitedor.atgadapterclient.dto.collection;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Images {
    @SerializedName("galleryImages") private List<String> galleryImages = null;
    @SerializedName("xlImage") private String xlImage;

    @SerializedName("galleryImages")
    public List<String> getGalleryImages() {
        return galleryImages;
    }

    @SerializedName("xlImage")
    public String getXlImage() {
        return xlImage;
    }

    @SerializedName("galleryImages")
    public void setGalleryImages(List<String> galleryImages) {
        this.galleryImages = galleryImages;
    }

    @SerializedName("xlImage")
    public void setXlImage(String xlImage) {
        this.xlImage = xlImage;
    }
}
