/*
 * Builds the request parameters for a static page, sending the page value under the name page.
 */
package mx.com.mitedor.atgadapterclient.dto.staticpages;

import androidx.annotation.NonNull;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class StaticPageParams extends BaseParams {
    private String page;

    public String getPage() {
        return page;
    }

    @Override
    public Map<String, String> getParams() {
        // The inherited map is reused and returned itself, so clearing it first drops entries left
        // from earlier calls.
        paramsMap.clear();
        appendParameter("page", page);
        return paramsMap;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @NonNull
    @Override
    public String toString() {
        return "StaticPageParams{" +
                "page='" + page + '\'' +
                '}';
    }
}
