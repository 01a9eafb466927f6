/*
 * Feeds a list of wallet cards to a ViewPager, creating one OfflineCardFragment per card from its
 * type id and number. setItems replaces the whole list and redraws. Because getItemPosition
 * answers POSITION_NONE, the pager rebuilds every page after each replacement instead of keeping
 * old fragments.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.offline;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import util.card.CardType;
import util.wallet.CardData;

public class CardPagerAdapter extends FragmentStatePagerAdapter {

    private List<CardData> items;

    public CardPagerAdapter(FragmentManager fm) {
        super(fm);
        this.items = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list only
     * show after the next call; a null list throws on addAll.
     */
    public void setItems(List<CardData> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public CardData getCardItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        CardData card = items.get(position);
        // The back text is passed as null, so each page gets only the card number.
        return OfflineCardFragment.newInstance(CardType.fromId(card.getCardTypeId()),
                card.getCardNumber(), null);
    }
}
