/*
 * Turns a banner's items into service cards shown in one ServiceGridView, and turns a tapped card
 * back into a banner item for the listener. The constructor stores the content and listener and
 * reads the banner type before building the cards, and that same type is passed with every click.
 */
package util.banner3;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerItem;
import mx.com.mitedor.atgadapterclient.dto.services.Card;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.BannerItemListener;

import util.services.OnCardClickListener;
import util.services.ServiceGridView;

public class BannerCardLayout extends LinearLayout implements OnCardClickListener {

    private BannerContent bannerContent;
    private BannerItemListener clickListener;
    private String bannerType;

    public BannerCardLayout(Context context, BannerContent bannerContent, BannerItemListener bannerItemListener) {
        super(context);
        this.bannerContent = bannerContent;
        this.clickListener = bannerItemListener;
        this.bannerType = bannerContent.getBannerType();
        this.buildCards();
    }

    /**
     * Nothing is added when the content is null or has no items, so the layout stays empty. Each
     * item maps field by field: its description becomes the card title, its title description
     * becomes the card description, its type becomes the target, and the component is always
     * blank.
     */
    private void buildCards() {

        if (bannerContent != null &&
                bannerContent.getBannerItems() != null && !bannerContent.getBannerItems().isEmpty()) {

            List<Card> cards = new ArrayList<>();
            for (BannerItem bannerItem : bannerContent.getBannerItems()
            ) {
                Card card = new Card();
                card.setTitle(bannerItem.getDescription());
                card.setDescription(bannerItem.getTitleDescription());
                card.setImage(bannerItem.getImage());
                card.setUrl(bannerItem.getRedirectsTo());
                card.setTarget(bannerItem.getType());
                card.setComponent("");
                card.setSearch(bannerItem.getSearch());

                cards.add(card);

            }

            // The heading card carries the banner's display name, link and type, and goes to the
            // grid together with the item cards and this view as the card listener.
            Card mainCard = new Card();
            mainCard.setTitle(bannerContent.getDisplayName());
            mainCard.setUrl(bannerContent.getRedirectsTo());
            mainCard.setTarget(bannerContent.getType());
            ServiceGridView serviceGridView = new ServiceGridView(AppSession.getInstance().getAppContext(), mainCard, cards, this, 2.5, false);
            addView(serviceGridView);
        }



    }

    /**
     * The new BannerItem holds only the card's link, target (as type) and search, so the listener
     * receives those three fields and no image or text.
     */
    @Override
    public void onCardSelected(Card card, String serviceTitle) {
        BannerItem item = new BannerItem();
        item.setRedirectsTo(card.getUrl());
        item.setType(card.getTarget());
        item.setSearch(card.getSearch());
        clickListener.onBannerItemClicked(item,bannerType);
    }
}
