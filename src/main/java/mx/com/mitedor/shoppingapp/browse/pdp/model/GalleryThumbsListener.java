/*
 * Callback a thumbnail adapter uses to report the tapped position.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

public interface GalleryThumbsListener {
    void GalleryThumbsClick(int position);
}
