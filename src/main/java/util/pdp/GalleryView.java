package util.pdp;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import mx.com.mitedor.shoppingapp.browse.pdp.model.GalleryPagerAdapter;
import mx.com.mitedor.shoppingapp.browse.pdp.model.GalleryPdpObject;
import mx.com.mitedor.shoppingapp.home.model.SimpleOnUltraPagerListener;

/**
 * Swipeable gallery of a product's images and video. A tap on an image page reports its position;
 * a tap on a video page reports the video's url. startSlider() shows the page the gallery was
 * created at.
 */
public class GalleryView extends FrameLayout {
    protected final ViewPager pager;
    private final GalleryPagerAdapter adapter;
    private final int startPosition;

    public GalleryView(Context context, final List<GalleryPdpObject> items, final GalleryListener listener,
                       int startPosition, int offset) {
        super(context);
        this.startPosition = startPosition;
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        adapter = new GalleryPagerAdapter(context, new SimpleOnUltraPagerListener() {
            @Override
            public void listenerPage(int index) {
                GalleryPdpObject item = items.get(index);
                if (Boolean.TRUE.equals(item.getVideo())) {
                    listener.onVideoClicked(item.getUrl());
                } else {
                    listener.onImageClicked(index);
                }
            }

            @Override
            public void onYouTubeVideoClick() {
                listener.onVideoClicked(items.isEmpty() ? "" : items.get(0).getUrl());
            }
        }, items);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void startSlider() {
        pager.setAdapter(adapter);
        if (startPosition > 0 && startPosition < adapter.getCount()) {
            pager.setCurrentItem(startPosition, false);
        }
    }
}
