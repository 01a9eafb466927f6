/*
 * Wraps a list of ProductRatingAndReview objects, built one-for-one and in the same order from
 * TurnTo reviews. The no-argument constructor leaves results null until setResults is called.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;

import java.util.ArrayList;
import java.util.List;

public class ReviewSerchResults {

    private List<ProductRatingAndReview> results;

    public ReviewSerchResults() {   }

    /**
     * @return the results list.
     */
    public List<ProductRatingAndReview> getResults() {
        return results;
    }

    /**
     * @param  results the results to set.
     */
    public void setResults(List<ProductRatingAndReview> results) {
        this.results = results;
    }

    public ReviewSerchResults(List<? extends TurnToReview> reviews) {
        // Each element goes through the ProductRatingAndReview conversion constructor. An empty
        // input gives an empty list, not null.
        results = new ArrayList<>();
        for (TurnToReview $review : reviews) {
            results.add(new ProductRatingAndReview($review));
        }
    }

}
