/*
 * Lays out a horizontal carousel of credit options sized from the screen width, with card pages
 * starting at pager position 1 and extra pages supplied by CarouselPagerAdapter. Page selections
 * go through handlePageChange, which turns pager positions into card indexes for the
 * CarouselListener and reports the end pages as wrap-arounds. setCards creates the adapter, so it
 * must run before updateCards, selectCard or getCurrentFragment. Each selection also writes the
 * position into CustomViewPager, keeping its swipe limits current.
 */
package mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.carddata.CardApplication;
import util.carddata.CardModel;
import util.carousel2.CarouselPagerAdapter;
import util.carousel2.CarouselPagerAdapter.PagesListener;
import util.cardmodel.CreditOptions;

public class CreditCardCarousel extends LinearLayout implements ViewPager.OnPageChangeListener, PagesListener {

    /**
     * Null until setCreditCardCarouselInteractionListener is called; handlePageChange calls it
     * without a check, so it must be set before pages change.
     */
    private CarouselListener listener;
    private CarouselPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Copy of the options last given to setCards or updateCards; each entry sits at pager position
     * index + 1.
     */
    private ArrayList<CreditOptions> cards;
    private CustomViewPager viewPager;

    public CreditCardCarousel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * Fixes the pager to full width and to the computed card height, pinned to the parent's
     * top-start corner.
     */
    private void setViewPagerLayout(Metrics metrics) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        viewPager.setLayoutParams(layoutParams);
    }

    private Metrics calculateMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        int totalWidth = dm.widthPixels;

        // Every size is a percentage of the screen width, truncated by integer division. At 1080
        // px the padding is 129, the spacing 32, the card width 756, and the height 491, which is
        // 65% of the card width.
        int paddingPixels = (totalWidth * 12) / 100;
        int spacingPixels = (totalWidth * 3) / 100;

        int cardWidthPixels = (totalWidth * 70) / 100;
        int heightPixels = (cardWidthPixels * 65) / 100;

        return new Metrics(paddingPixels, spacingPixels, cardWidthPixels, heightPixels);
    }

    private void notifyListenerReset() {
        if(listener != null) {
            listener.onResetRequested();
        }
    }

    /**
     * Position 0 always reports a wrap-around, and with two or more cards so does position size +
     * 1. Any other position goes to the listener as card index position - 1. With 3 cards,
     * positions 1 to 3 give indexes 0 to 2, and position 4 wraps.
     */
    private void handlePageChange(int position) {
        if (position == 0) {//first page
            listener.onWrapAround();
        } else if(cards.size() >= 2 &&
                position == cards.size() + 1/*"Click here to add card"*/) {
            listener.onWrapAround();
        } else {
            int cardIndex = position - 1;
            listener.onCardPageSelected(cardIndex);
        }

        // On the first card, shows the arrows on page 0 if that page is the add-card fragment. It
        // then returns early, so the last-card check is skipped.
        if (position == 1) {
            if(pagerAdapter != null && pagerAdapter.getCount() > 0) {
                Fragment fragment = pagerAdapter.getFragment(0);
                if(fragment instanceof AddCardFragment) {
                    ((AddCardFragment)fragment).showArrows();
                }
                return;
            }
        }

        // On the last card, with two or more cards, shows the arrows on page size + 1 if that page
        // is the add-card fragment.
        if (cards != null && cards.size() >= 2 &&
                position == cards.size()) {
            if(pagerAdapter != null && pagerAdapter.getCount() > position) {
                Fragment fragment = pagerAdapter.getFragment(cards.size() + 1);
                if(fragment instanceof AddCardFragment) {
                    ((AddCardFragment)fragment).showArrows();
                }
            }
        }
    }

    private void setupViewPager(Metrics metrics) {
        viewPager = findViewById(R.id.carrouselViewPager);
        // Horizontal padding with clipToPadding off lets side pages show at the edges. The
        // carousel registers itself to receive page selections.
        viewPager.setPadding(metrics.paddingPixels, 0, metrics.paddingPixels, 0);
        viewPager.setPageMargin(metrics.spacingPixels);
        viewPager.setClipToPadding(false);
        viewPager.addOnPageChangeListener(this);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so setupViewPager can find the pager among this view's own
        // children. cards starts empty, so there is a list before setCards runs.
        inflater.inflate(R.layout.credit_card_carrousel_layout, this, true);
        cards = new ArrayList<>();
        Metrics metrics = calculateMetrics();
        setupViewPager(metrics);
        setViewPagerLayout(metrics);
    }

    @Override
    public void onPagesChanged() {
        notifyListenerReset();
    }

    /**
     * Copies the list, builds a new adapter with the current listener, attaches it, and moves to
     * position 1, the first card. The adapter receives the listener only here, so a listener set
     * after this call doesn't reach it.
     */
    public void setCards(FragmentManager fm, List<CreditOptions> cards){
        this.fragmentManager = fm;
        this.cards = new ArrayList<>(cards);
        pagerAdapter = new CarouselPagerAdapter(fm, this.cards, listener);
        pagerAdapter.setListener(this);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(1);
    }

    public CarouselListener getCreditCardCarouselInteractionListener() {
        return this.listener;
    }

    public Fragment getCurrentFragment(){
         int selectedIndex = viewPager.getCurrentItem();
         // Returns the adapter's fragment at the pager's current position; setCards must have been
         // called.
         return pagerAdapter.getFragment(selectedIndex);
    }

    /**
     * Matches CardModel entries by card id and CardApplication entries by id, then scrolls the
     * pager to the match and returns the matched entry, or null. An option of any other kind never
     * matches.
     */
    public CreditOptions selectCard(CreditOptions card) {
        CreditOptions retCard = null;
        for (CreditOptions creditCard : cards) {
            boolean isSameCard = false;
            if(card instanceof CardModel){
                if(creditCard instanceof CardModel){
                    isSameCard =
                    ((CardModel)creditCard).getCardId().equals(((CardModel)card).getCardId());
                }
            }
            else if(card instanceof CardApplication){
                // the search for an application stops at the first entry of another kind
                if(!(creditCard instanceof CardApplication)){
                    break;
                }
                isSameCard =
                ((CardApplication)creditCard).getId().equals(((CardApplication)card).getId());
            }
            if(isSameCard){
                retCard = creditCard;
                break;
            }
        }

        // Without a match, or with a single card, the pager goes to position 1. Otherwise it goes
        // to the entry's index + 1, so index 2 lands on position 3.
        int position = 1;
        if(retCard != null){
            int indexOf = cards.indexOf(retCard);
            if(cards.size() > 1 && indexOf >=0){
                position = indexOf + 1;
            }
        }
        viewPager.setCurrentItem(position);
        return retCard;
    }

    /**
     * Gives the existing adapter the caller's own list, while this class keeps a copy. It then
     * tells the pager how many pages allow swiping: 1 for no cards, 2 for one card, size + 2
     * otherwise, so 3 cards give 5. Finally it jumps to position 1 if there is a card, else
     * position 0.
     */
    public void updateCards(List<CreditOptions> cards){
        this.cards = new ArrayList<>(cards);
        pagerAdapter.setPages(cards);
        int quantity = 1;
        if(cards.size() == 0){
            quantity = 1;
        }
        else if(cards.size() == 1){
            quantity = cards.size() + 1;
        }
        else {
            quantity = 2 + cards.size();
        }
        viewPager.pageCount = quantity;
        if(viewPager != null){
            // An IllegalArgumentException from the refresh is only logged to Crashlytics, so the
            // position reset below still runs.
            try{
                pagerAdapter.notifyDataSetChanged();
            } catch (IllegalArgumentException e){
                FirebaseCrashlytics.getInstance().log("Se ha invocado a notifyDataSetChanged");
            }

            if(cards.size()>=1) {
                Log.e("IDPso", "ID: 1");
                viewPager.setCurrentItem(1);
            }
            else{
                Log.e("IDPso", "ID: 0");
                viewPager.setCurrentItem(0);
            }

            viewPager.invalidate();
            invalidate();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps CustomViewPager's position in step, so its edge-swipe checks use the selected
        // page.
        viewPager.position = position;
        handlePageChange(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setCreditCardCarouselInteractionListener(CarouselListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }

    /**
     * Holds the sizes computed once from the screen width in calculateMetrics.
     */
    class Metrics {
        private int paddingPixels;
        private int spacingPixels;
        private int cardWidthPixels;
        private int heightPixels;

        public Metrics(int paddingPixels, int spacingPixels, int cardWidthPixels, int heightPixels) {
            this.paddingPixels = paddingPixels;
            this.spacingPixels = spacingPixels;
            this.cardWidthPixels = cardWidthPixels;
            this.heightPixels = heightPixels;
        }

        @Override
        public String toString() {
            return "MetricsHelper{" +
                    "paddingPixels=" + paddingPixels +
                    ", spacingPixels=" + spacingPixels +
                    ", cardWidthPixels=" + cardWidthPixels +
                    ", heightPixels=" + heightPixels +
                    '}';
        }
    }

    /**
     * This class itself calls only onCardPageSelected, onWrapAround and onResetRequested; the
     * listener is also handed to CarouselPagerAdapter.
     */
    public interface CarouselListener {
        void onCardPageSelected(int page);
        void onAddCardRequested();
        void onCardSelected(CreditOptions card);
        void onTextRequested(String text);
        void onResetRequested();
        void onWrapAround();
    }
}
