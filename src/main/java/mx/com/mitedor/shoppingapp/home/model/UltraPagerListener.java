/*
 * Events from UltraPagerAdapter: the tapped page index, and the height scaled to the pager width
 * plus the aspect ratio of the first banner measured.
 */
package mx.com.mitedor.shoppingapp.home.model;

public interface UltraPagerListener {
    void listenerPage(int index);
    void heightFirstImage(int hSize, double aspectRatio);
    void onYouTubeVideoClick();
}
