package util.carousel3;

import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;

/**
 * What a recommendations carousel's adapter reports: a tapped product and the height of its cells.
 */
public interface CarouselItemCallback {
    void onItemClicked(RecommendedItem item);

    void onHeightChanged(int height);
}
