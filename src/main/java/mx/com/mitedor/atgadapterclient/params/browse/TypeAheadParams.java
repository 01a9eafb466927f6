/*
 * Builds the query map for a type-ahead search from the search text, which is made to end in "*",
 * and an optional type.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class TypeAheadParams extends BaseParams {

    private static final String SEARCH_SUFFIX = "*";
    public static final String TYPE_QUICK_LINKS = "quickLinks";

    private String searchString;

    private String type;

    @Override
    public Map<String, String> getParams() {
        // Clearing first leaves the shared map holding only what this call adds.
        paramsMap.clear();

        if (searchString != null) {
            // The suffix is written back into the field, so "tv" becomes "tv*" on the first call,
            // and later calls find the "*" already present and leave the text alone;
            // getSearchString then returns the suffixed text.
            if (!searchString.endsWith(SEARCH_SUFFIX)) {
                searchString = searchString.concat(SEARCH_SUFFIX);
            }
        }

        appendParameter("search-string", searchString);
        // type is left out of the map entirely when it is null or empty, while search-string is
        // always passed on.
        if (type != null && !type.isEmpty()) {
            appendParameter("type", type);
        }

        return super.getParams();
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setType(String type) {
        this.type = type;
    }

}
