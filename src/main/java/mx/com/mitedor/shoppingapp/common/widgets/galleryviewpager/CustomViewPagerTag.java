/*
 * Gallery widget with the same pager, indicator and adapter wiring as the plain gallery view, but
 * built from the tag layout with its view_pager_tag and indicator_tag views. Once setPagerAdapter
 * attaches a GalleryPagerAdapter and registers this view, each change to the adapter's items
 * re-binds the indicator through onDataChanged.
 */
package mx.com.mitedor.shoppingapp.common.widgets.galleryviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import mx.com.mitedor.shoppingapp.R;

public class CustomViewPagerTag extends RelativeLayout implements GalleryPagerAdapter.DataChangeListener {

    private ViewPager viewPager;
    private CircleIndicator viewPagerIndicator;
    private GalleryPagerAdapter pagerAdapter;

    public CustomViewPagerTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // The ids looked up below must exist in custom_pager_layout_tag; a missing id leaves a
        // null field, and setPagerAdapter or onDataChanged would then fail on it.
        inflate(getContext(), R.layout.custom_pager_layout_tag, this);
        viewPager = findViewById(R.id.view_pager_tag);
        viewPagerIndicator = findViewById(R.id.indicator_tag);
    }

    /**
     * Reached from the adapter's notifyChanged; the indicator re-reads the page count from the
     * pager.
     */
    @Override
    public void onDataChanged() {
        viewPagerIndicator.setViewPager(viewPager);
    }

    public FragmentStatePagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public CircleIndicator getViewPagerIndicator() {
        return viewPagerIndicator;
    }

    /**
     * Order matters: the pager gets the adapter first, then the indicator is bound, then this view
     * starts listening. Passing null fails at the listener call.
     */
    public void setPagerAdapter(GalleryPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
        viewPager.setAdapter(pagerAdapter);
        viewPagerIndicator.setViewPager(viewPager);
        this.pagerAdapter.setChangeListener(this);
    }
}
