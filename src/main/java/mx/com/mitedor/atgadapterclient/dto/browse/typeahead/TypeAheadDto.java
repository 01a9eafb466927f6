package mx.com.mitedor.atgadapterclient.dto.browse.typeahead;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

/**
 * Holds the suggestion list and a total count; both stay null until set.
 */
public class TypeAheadDto extends AtgAdapterDto {

    @c("results")
    private List<TypeAheadSuggestions> suggestions;

    /**
     * Boxed Integer, so unboxing an unset value throws NullPointerException.
     */
    @c("totalNumResults")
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
