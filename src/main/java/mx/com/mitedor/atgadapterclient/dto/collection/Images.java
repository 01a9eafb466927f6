package mx.com.mitedor.atgadapterclient.dto.collection;

import java.util.List;

import util.u5.c;

public class Images {
    /**
     * galleryImages starts null, not empty, so callers must null-check it before iterating. The
     * getter returns the stored list itself.
     */
    @c("galleryImages") private List<String> galleryImages = null;
    @c("xlImage") private String xlImage;

    @c("galleryImages")
    public List<String> getGalleryImages() {
        return galleryImages;
    }

    @c("xlImage")
    public String getXlImage() {
        return xlImage;
    }

    @c("galleryImages")
    public void setGalleryImages(List<String> galleryImages) {
        this.galleryImages = galleryImages;
    }

    @c("xlImage")
    public void setXlImage(String xlImage) {
        this.xlImage = xlImage;
    }
}
