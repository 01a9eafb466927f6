/*
 * Wraps one functionalityKey value; getParams clears the inherited paramsMap, appends the value
 * under a key of the same name and returns that map directly, so setFunctionalityKey must be
 * called first for a value to be included.
 */
package mx.com.mitedor.atgadapterclient.params.credit.otp;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ConfigOTPParams extends BaseParams {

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
