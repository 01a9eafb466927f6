package util.search;

/**
 * How a shopper reached a listing, kept with the search id and area for search attribution.
 */
public final class SearchAttribution {
    private SearchAttribution() {
    }

    public enum SearchOrigin {
        NAVIGATION, SEARCH, SAYT
    }
}
