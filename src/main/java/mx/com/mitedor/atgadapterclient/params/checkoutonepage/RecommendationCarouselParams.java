/*
 * Supplies the "recommendations" and "page" query parameters for the recommendation carousel
 * request. The values are stored through setters and copied into the inherited map each time
 * getParams runs.
 */
package mx.com.mitedor.atgadapterclient.params.checkoutonepage;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class RecommendationCarouselParams extends BaseParams {

    private String page;
    private String recommendations;

    public String getPage() {
        return page;
    }

    @Override
    public Map<String, String> getParams() {
        // The map is cleared so each call reflects only the current two fields.
        paramsMap.clear();
        appendParameter("recommendations", recommendations);
        appendParameter("page", page);
        // Returns the inherited map directly and does not go through the base getParams.
        return paramsMap;
    }

    public String getRecommendations() {
        return recommendations;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRecommendations(String recommendations) {
        this.recommendations = recommendations;
    }

}
