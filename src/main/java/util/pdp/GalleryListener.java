package util.pdp;

/**
 * What a product gallery reports: a tapped video, a tapped image (its position) and its closing.
 */
public interface GalleryListener {
    void onVideoClicked(String url);

    void onGalleryClosed();

    void onImageClicked(int selected);
}
