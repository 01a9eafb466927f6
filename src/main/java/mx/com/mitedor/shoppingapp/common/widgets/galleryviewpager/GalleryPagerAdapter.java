/*
 * Base fragment pager adapter whose page count is the size of items; subclasses supply the
 * fragments. addItem and clearItems refresh the ViewPager and then call the optional
 * DataChangeListener, which the gallery widgets use to re-bind their indicators. Entries in extras
 * are not counted as pages.
 */
package mx.com.mitedor.shoppingapp.common.widgets.galleryviewpager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class GalleryPagerAdapter<T> extends FragmentStatePagerAdapter {

    protected ArrayList<T> items = new ArrayList<>();
    protected ArrayList<T> extras = new ArrayList<>();
    private DataChangeListener changeListener;

    public GalleryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The pager is refreshed before the listener runs, so the listener sees the new count.
     */
    private void notifyChanged() {
        notifyDataSetChanged();
        if (changeListener != null)
            changeListener.onDataChanged();
    }


    public void addItem(T item) {
        items.add(item);
        notifyChanged();
    }

    /**
     * Unlike addItem, this triggers no refresh, and extras never change getCount.
     */
    public void addExtra(Context context) {
        extras.add((T)context);
    }

    public void clearItems() {
        items.clear();
        notifyChanged();
    }

    public void setChangeListener(DataChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * POSITION_NONE makes ViewPager rebuild every page on each notifyDataSetChanged, so a clear or
     * add never leaves a page from an old item on screen.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    interface DataChangeListener {
        void onDataChanged();
    }
}
