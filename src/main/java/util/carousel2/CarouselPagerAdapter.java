/*
 * Supplies a pager with credit-card fragments and surrounding "add card" fragments. With no pages
 * there is one add-card page, with one page an add-card page comes before the card, and with more
 * pages an add-card page sits at both ends. Each fragment created is cached by position until the
 * pager destroys it, so getFragment can reach live pages. Add-card fragments call back into this
 * adapter, which passes the click on to the PagesListener. getItemPosition returning POSITION_NONE
 * makes the pager rebuild every page on notifyDataSetChanged, and saveState returning null keeps
 * no fragment state.
 */
package util.carousel2;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.List;

import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.AddCardFragment;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CarouselCardFragment;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;

import util.cardmodel.CreditOptions;

public class CarouselPagerAdapter extends FragmentStatePagerAdapter implements AddCardFragment.AddCardCallback {

    private List<CreditOptions> pages;
    private CreditCardCarousel.CarouselListener carouselCallback;
    /**
     * Live fragments keyed by pager position: filled in getItem and cleared in destroyItem.
     */
    private HashMap<Integer, Fragment> fragments;
    private PagesListener listener;

    @Override
    public void onAddCardClick() {
        if (listener != null) {
            listener.onPagesChanged();
        }
    }

    public interface PagesListener {
        void onPagesChanged();
    }

    public void setListener(PagesListener listener) {
        this.listener = listener;
    }

    public CarouselPagerAdapter(FragmentManager manager, List<CreditOptions> items, CreditCardCarousel.CarouselListener cb) {
        super(manager);
        this.pages = items;
        this.carouselCallback = cb;
        fragments = new HashMap<>();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry makes getFragment return null for a page the pager has let go.
        fragments.remove(position);
    }



    /**
     * This only swaps the list; the pager sees the new count only after notifyDataSetChanged,
     * which then recreates every page because of POSITION_NONE.
     */
    public void setPages(List<CreditOptions> data) {
        this.pages = data;
    }

    public Fragment getFragment(int key) {
        return fragments.get(key);
    }

    /**
     * For example, 3 cards give 5 pages (add-card, cards 0 to 2, add-card), 1 card gives 2 pages
     * with no trailing add-card, and 0 cards give a single add-card page.
     */
    @Override
    public int getCount() {
        if (pages.size() == 0) {
            return 1;
        } else if (pages.size() == 1) {
            return pages.size() + 1;
        } else {
            return pages.size() + 2;
        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        int count = getCount();
        Fragment fragment;
        if (position == 0) {
            fragment = AddCardFragment.newInstance();
        }
        else if (count > 2 && position == count -1) {
            fragment = AddCardFragment.newInstance();
        }
        else {
            // real card
            int cardIndex = position - 1;
            // Position 1 maps to index 0 because position 0 is the leading add-card page; with 3
            // cards, position 3 shows pages.get(2).
            fragment = CarouselCardFragment.newInstance(pages.get(cardIndex));
            ((CarouselCardFragment)fragment).setCarouselListener(carouselCallback);
        }

        // Both add-card branches send their clicks back through onAddCardClick.
        if (fragment instanceof AddCardFragment) {
            ((AddCardFragment)fragment).setCallback(this);
        }
        fragments.put(position, fragment);
        return fragment;
    }
}
