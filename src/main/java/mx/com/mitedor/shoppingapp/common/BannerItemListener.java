package mx.com.mitedor.shoppingapp.common;

import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerItem;

/** Told when a banner of the home, a brand page or an empty search is tapped. */
public interface BannerItemListener {

    /** type is the banner's layout type (carousel, grid, stack, card, countdown). */
    void onItemClicked(BannerItem item, String type);

    /** The banner views report taps under this name. */
    default void onBannerItemClicked(BannerItem item, String type) {
        onItemClicked(item, type);
    }
}
