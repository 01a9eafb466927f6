/*
 * Implements all three UltraPagerListener callbacks as empty methods, so a subclass overrides only
 * the ones it needs.
 */
package mx.com.mitedor.shoppingapp.home.model;

public class SimpleOnUltraPagerListener implements UltraPagerListener {
    @Override
    public void listenerPage(int index) {

    }

    @Override
    public void heightFirstImage(int hSize, double aspectRatio) {

    }

    @Override
    public void onYouTubeVideoClick() {

    }
}
