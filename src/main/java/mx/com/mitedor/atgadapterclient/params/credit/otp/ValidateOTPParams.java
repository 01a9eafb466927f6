/*
 * Holds an identifier, code and functionality and publishes them as three brace-wrapped tokens in
 * the inherited dynamicUrlParams map. Values come in only through setters and leave only through
 * getDynamicUrlParams, which rebuilds the map on each call and returns the base method's result.
 */
package mx.com.mitedor.atgadapterclient.params.credit.otp;

import android.text.TextUtils;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ValidateOTPParams extends BaseParams {

    private static final String DYNAMIC_IDENTIFIER_KEY = "{identifier}";
    private static final String DYNAMIC_CODE_KEY = "{code}";
    private static final String DYNAMIC_FUNCTIONALITY_KEY = "{functionality}";

    private String identifier;
    private String code;
    private String functionality;

    public void setCode(String code) {
        this.code = code;
    }

    public void setFunctionality(String functionality) {
        this.functionality = functionality;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        dynamicUrlParams.clear();

        // TextUtils.isEmpty treats both null and "" as empty, and either case yields "". For
        // example, with code left null and identifier "abc", the map holds {identifier}->"abc" and
        // {code}->"".
        dynamicUrlParams.put(DYNAMIC_IDENTIFIER_KEY, !TextUtils.isEmpty(identifier) ? identifier : "");
        dynamicUrlParams.put(DYNAMIC_CODE_KEY, !TextUtils.isEmpty(code) ? code : "");
        dynamicUrlParams.put(DYNAMIC_FUNCTIONALITY_KEY, !TextUtils.isEmpty(functionality) ? functionality : "");

        return super.getDynamicUrlParams();
    }
}
