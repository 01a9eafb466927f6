/*
 * Combines a ViewPager and a CircleIndicator from one inflated layout into a gallery widget.
 * setPagerAdapter attaches a GalleryPagerAdapter and registers this view as its change listener.
 * After that, every add or clear on the adapter re-binds the indicator through onDataChanged, so
 * the dots follow the page count.
 */
package mx.com.mitedor.shoppingapp.common.widgets.galleryviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import mx.com.mitedor.shoppingapp.R;

public class CustomViewPager extends RelativeLayout implements GalleryPagerAdapter.DataChangeListener {

    private ViewPager viewPager;
    private CircleIndicator viewPagerIndicator;
    private GalleryPagerAdapter pagerAdapter;

    /**
     * The layout is inflated in the constructor, so the pager and indicator fields are set before
     * any getter or setter can run.
     */
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.custom_pager_layout, this);
        viewPager = findViewById(R.id.view_pager);
        viewPagerIndicator = findViewById(R.id.indicator);
    }

    /**
     * The adapter calls this after each addItem or clearItems; re-binding makes the indicator read
     * the pager's current page count again.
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
     * The adapter goes on the pager before the indicator is bound, so the indicator sees its
     * pages. A null adapter throws when setChangeListener is called on it.
     */
    public void setPagerAdapter(GalleryPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
        viewPager.setAdapter(pagerAdapter);
        viewPagerIndicator.setViewPager(viewPager);
        this.pagerAdapter.setChangeListener(this);
    }
}
