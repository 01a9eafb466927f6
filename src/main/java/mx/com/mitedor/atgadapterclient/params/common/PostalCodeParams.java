/*
 * Carries a postal code for requests that use it both as a query parameter and inside the URL
 * path. getParams fills "postal-code", and getDynamicUrlParams maps the "{zip}" placeholder to the
 * same value.
 */
package mx.com.mitedor.atgadapterclient.params.common;

import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class PostalCodeParams extends BaseParams {

    /**
     * The token that the base class substitutes in the URL template.
     */
    private static final String DYNAMIC_POSTAL_CODE = "{zip}";

    private String postalCode;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("postal-code", postalCode);
        return paramsMap;
    }

    public String getPostalCode() {
        return postalCode;
    }


    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        dynamicUrlParams.clear();
        // A null code becomes an empty string, so the placeholder is replaced by nothing rather
        // than by "null". For example, "/zip/{zip}" would become "/zip/".
        dynamicUrlParams.put(DYNAMIC_POSTAL_CODE, postalCode == null ? "" : postalCode);
        return super.getDynamicUrlParams();
    }
}
