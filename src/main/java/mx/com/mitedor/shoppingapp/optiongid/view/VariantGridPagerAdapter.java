/*
 * Supplies one TagGridFragment page per VariantsObj in the inherited items list, for a
 * fragment-based pager. getItem packs the variant, the width and the column count into each page's
 * argument Bundle. The selection listener lives in a field and reaches fragments by setter, both
 * when a page is built and when the pager reattaches one, so setListener should run before pages
 * appear.
 */
package mx.com.mitedor.shoppingapp.optiongid.view;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObj;
import mx.com.mitedor.shoppingapp.common.widgets.galleryviewpager.GalleryPagerAdapter;

import util.listeners.VariantSelectionListener;

public class VariantGridPagerAdapter extends GalleryPagerAdapter<VariantsObj> {
    /**
     * Copied into every page's Bundle under "width"; starts at 0.
     */
    private int width = 0;
    private int columns;
    private VariantSelectionListener listener;

    public VariantGridPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(final int position) {
        final Bundle bundle = new Bundle();
        // Assumes the pager only asks for positions inside the inherited items list.
        bundle.putSerializable("data", items.get(position));
        bundle.putInt("width", width);
        bundle.putInt("columns", columns);
        TagGridFragment fragment = new TagGridFragment();
        // The listener is passed directly to the fragment rather than through the Bundle, so it
        // is set again in instantiateItem when the fragment is recreated from its arguments.
        fragment.setListener(getListener());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The inherited instantiateItem returns a plain Object, so the type check guards the cast
        // before the listener is set.
        if (item instanceof TagGridFragment) {
            ((TagGridFragment) item).setListener(getListener());
        }
        return item;
    }

    public VariantSelectionListener getListener() {
        return listener;
    }

    /**
     * Only pages built or reattached after this call receive the new listener; fragments already
     * attached keep the old one.
     */
    public void setListener(VariantSelectionListener listener) {
        this.listener = listener;
    }
}
