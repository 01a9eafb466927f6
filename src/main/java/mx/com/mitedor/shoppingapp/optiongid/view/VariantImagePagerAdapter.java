/*
 * Builds one ColorGridFragment page per VariantsObj in the inherited items list, with only the
 * variant in each page's Bundle. The color listener is handed over by setter, in getItem for new
 * pages and in instantiateItem for reattached ones, so setListener must come before pages are
 * shown.
 */
package mx.com.mitedor.shoppingapp.optiongid.view;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObj;
import mx.com.mitedor.shoppingapp.common.widgets.galleryviewpager.GalleryPagerAdapter;

import util.listeners.VariantSelectionListener;

public class VariantImagePagerAdapter extends GalleryPagerAdapter<VariantsObj> {

    /**
     * Null until setListener is called, and passed on to pages as it is, null included.
     */
    VariantSelectionListener listener;

    public VariantImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(final int position) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("data", items.get(position));
        // newInstance receives the Bundle built here, holding the variant under "data".
        ColorGridFragment fragment = ColorGridFragment.newInstance(bundle);
        // The listener is handed over when a page is created, and again in instantiateItem for a
        // page the fragment manager recreated.
        fragment.setColorListener(listener);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof ColorGridFragment) {
            ((ColorGridFragment) item).setColorListener(listener);
        }
        return item;
    }
    /**
     * Affects only pages built or reattached after the call.
     */
    public void setListener(VariantSelectionListener listener) {
        this.listener = listener;
    }
}
