/*
 * Holds a pageNames value and exposes it as a one-entry request parameter map under the key
 * pageNames.
 */
package mx.com.mitedor.atgadapterclient.params.staticLabels;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class StaticLabelsParams extends BaseParams {

    private String pageNames;

    public String getPageNames() {
        return pageNames;
    }

    @Override
    public Map<String, String> getParams() {
        // The inherited map is reused across calls, so it is cleared first and no entry from an
        // earlier call remains.
        paramsMap.clear();
        appendParameter("pageNames", pageNames);
        return paramsMap;
    }

    public void setPageNames(String pageNames) {
        this.pageNames = pageNames;
    }

    @Override
    public String toString() {
        return "StaticLabelsParams{" +
                "pageNames='" + pageNames + '\'' +
                '}';
    }
}
