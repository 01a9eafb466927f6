/*
 * Gson data holder for a type-ahead search response that extends AtgAdapterDto. The JSON "results"
 * array is bound to a list of TypeAheadSuggestions, and "totalNumResults" is bound to a boxed
 * count.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.typeahead;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class TypeAheadDto extends AtgAdapterDto {

    /**
     * Only the annotation ties this field to the JSON key "results", so the Java name can change
     * without affecting parsing.
     */
    @SerializedName("results")
    private List<TypeAheadSuggestions> suggestions;

    /**
     * This is boxed, so a response without this key leaves it null rather than 0.
     */
    @SerializedName("totalNumResults")
    private Integer totalNumResults;

    public List<TypeAheadSuggestions> getSuggestions() {
        return suggestions;
    }

    public Integer getTotalNumResults() {
        return totalNumResults;
    }

    public void setSuggestions(List<TypeAheadSuggestions> suggestions) {
        this.suggestions = suggestions;
    }

    public void setTotalNumResults(Integer totalNumResults) {
        this.totalNumResults = totalNumResults;
    }
}
