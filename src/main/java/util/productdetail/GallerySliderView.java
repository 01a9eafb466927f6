package util.productdetail;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import mx.com.mitedor.shoppingapp.browse.pdp.model.GalleryPdpObject;
import util.pdp.GalleryListener;
import util.pdp.GalleryView;

/**
 * The product detail gallery: the pager of GalleryView over the screen's own item list, which the
 * screen refills and then announces with notifyGalleryChanged(). Swipes are reported as slides.
 */
public class GallerySliderView extends GalleryView {

    public GallerySliderView(Context context, List<GalleryPdpObject> items, final GallerySliderListener listener,
                             int startPosition, int offset) {
        super(context, items, new GalleryListener() {
            @Override
            public void onVideoClicked(String url) {
                listener.onVideoPlayed(url);
            }

            @Override
            public void onGalleryClosed() {
            }

            @Override
            public void onImageClicked(int selected) {
                listener.onImageClicked(selected);
            }
        }, startPosition, offset);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onImagesSlid();
            }
        });
    }

    /** Shows the items again after the list given at construction changed. */
    public void notifyGalleryChanged() {
        startSlider();
    }
}
