/*
 * Plain holder for a list of gallery image strings plus three single image strings, with no
 * parsing, parcelling or validation; values are stored and returned as given.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import java.util.List;

public class Images {

    private List<String> galleryImages;
    private String lg;
    private String sm;
    private String xl;

    public List<String> getGalleryImages() {
        return galleryImages;
    }

    public String getLg() {
        return lg;
    }

    public String getSm() {
        return sm;
    }

    public String getXl() {
        return xl;
    }

    public void setGalleryImages(List<String> galleryImages) {
        this.galleryImages = galleryImages;
    }

    public void setLg(String lg) {
        this.lg = lg;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public void setXl(String xl) {
        this.xl = xl;
    }
}
