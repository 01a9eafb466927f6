/*
 * Wraps the list of ResultsCategoriesCLP entries carried by ClpCategorySelectionDto; the list
 * stays null until it is set or parsed.
 */
package mx.com.mitedor.atgadapterclient.dto.targeters;

import java.util.List;

public class Targeter {
    private List<ResultsCategoriesCLP> resultsCategoriesCLP = null;

    public List<ResultsCategoriesCLP> getResultsCategoriesCLP() {
        return resultsCategoriesCLP;
    }

    public void setResultsCategoriesCLP(List<ResultsCategoriesCLP> resultsCategoriesCLP) {
        this.resultsCategoriesCLP = resultsCategoriesCLP;
    }
}
