/*
 * Carries one value, functionalityKey, and exposes it through getParams as an entry under that
 * same key name, clearing and reusing the inherited paramsMap on every call.
 */
package mx.com.mitedor.atgadapterclient.params.otp;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class OtpConfigParams extends BaseParams {

    private String functionalityKey;

    public String getFunctionalityKey() {
        return functionalityKey;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("functionalityKey", functionalityKey);
        return paramsMap;
    }

    public void setFunctionalityKey(String functionalityKey) {
        this.functionalityKey = functionalityKey;
    }
}
