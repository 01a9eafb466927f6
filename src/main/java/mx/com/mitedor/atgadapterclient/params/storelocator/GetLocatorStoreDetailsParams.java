/*
 * Wraps a store-locator search text and exposes it as the request parameter search-text. It can be
 * built empty and filled through the setter, or given the text up front.
 */
package mx.com.mitedor.atgadapterclient.params.storelocator;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetLocatorStoreDetailsParams extends BaseParams{

    private String searchText;

    public GetLocatorStoreDetailsParams() {
        this.searchText = null;
    }

    public GetLocatorStoreDetailsParams(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        // The parameter key is hyphenated and differs from the field name searchText.
        appendParameter("search-text", searchText);
        return paramsMap;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public String toString() {
        return "GetLocatorStoreDetailsParams{" +
                "searchText='" + searchText + '\'' +
                '}';
    }
}
