package util.productdetail;

/**
 * What the product detail gallery reports: a played video (its url), a tapped image (its
 * position) and a swipe to another page.
 */
public interface GallerySliderListener {
    void onVideoPlayed(String title);

    void onImageClicked(int position);

    void onImagesSlid();
}
