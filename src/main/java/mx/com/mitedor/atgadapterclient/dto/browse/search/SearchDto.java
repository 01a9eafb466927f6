/*
 * Models the full search response that Gson maps from JSON, extending AtgAdapterDto and marked
 * Serializable. It holds several alternative results: BLP content, CLP and PLP data, null-search
 * content with its flag, a redirection, suggestions, did-you-mean terms and related queries, plus
 * a pageType string. The class does no checks of its own, so which fields are filled depends only
 * on the response.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import java.io.Serializable;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.blp.BlpContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.HomePageContent;

import com.google.gson.annotations.SerializedName;

/**
 * Java serialization of this object needs the value of every non-transient field to be
 * Serializable as well, including the nested DTOs held below.
 */
public class SearchDto extends AtgAdapterDto implements Serializable {

    @SerializedName("blpResults")
    private BlpContent blpResults;

    @SerializedName("clpResults")
    private ProductsCategoryData clpResults;

    @SerializedName("didYouMean")
    private List<String> didYouMean;

    @SerializedName("pageType")
    private String pageType;

    @SerializedName("nullPageContent")
    private List<HomePageContent> nullPageContent;

    /**
     * A primitive boolean, so if the key is missing from the JSON the field keeps Java's default
     * of false.
     */
    @SerializedName("nullSearch")
    private boolean nullSearch;

    @SerializedName("plpResults")
    private ProductsListingData plpResults;

    @SerializedName("redirection")
    private Redirection redirection;

    @SerializedName("relatedQueries")
    private List<String> relatedQueries;

    @SerializedName("suggestions")
    private SuggestionsData suggestions;

    public BlpContent getBlpResults() {
        return blpResults;
    }

    public ProductsCategoryData getClpResults() {
        return clpResults;
    }

    public List<String> getDidYouMean() {
        return didYouMean;
    }

    public List<HomePageContent> getNullPageContent() {
        return nullPageContent;
    }

    /**
     * Named getNullSearch rather than the usual isNullSearch for a boolean.
     */
    public boolean getNullSearch() {
        return nullSearch;
    }

    public String getPageType() {
        return pageType;
    }

    public ProductsListingData getPlpResults() {
        return plpResults;
    }

    public Redirection getRedirection() {
        return redirection;
    }

    public List<String> getRelatedQueries() {
        return relatedQueries;
    }

    public SuggestionsData getSuggestions() {
        return suggestions;
    }

    public void setBlpResults(BlpContent blpResults) {
        this.blpResults = blpResults;
    }

    public void setClpResults(ProductsCategoryData clpResults) {
        this.clpResults = clpResults;
    }

    public void setDidYouMean(List<String> didYouMean) {
        this.didYouMean = didYouMean;
    }

    public void setNullPageContent(List<HomePageContent> nullPageContent) {
        this.nullPageContent = nullPageContent;
    }

    public void setNullSearch(boolean nullSearch) {
        this.nullSearch = nullSearch;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPlpResults(ProductsListingData plpResults) {
        this.plpResults = plpResults;
    }

    public void setRedirection(Redirection redirection) {
        this.redirection = redirection;
    }

    public void setRelatedQueries(List<String> relatedQueries) {
        this.relatedQueries = relatedQueries;
    }

    public void setSuggestions(SuggestionsData suggestions) {
        this.suggestions = suggestions;
    }
}
