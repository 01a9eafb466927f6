/*
 * Callback contract through which a carousel reports taps on its "more" link and on single items.
 */
package util.carousel3;

import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;

import util.recommendation.RecommendationData;

public interface CarouselListener {
    void onMoreLinkClicked(RecommendationData data);
    void onItemClicked(RecommendedItem item, String category);
}
