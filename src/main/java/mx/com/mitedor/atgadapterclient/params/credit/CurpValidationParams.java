/*
 * Sends a CURP and a token for validation. The annotations fix the JSON names for Gson, and
 * getParams emits the same two names as query keys in the order token, then CURP.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

import com.google.gson.annotations.SerializedName;

public class CurpValidationParams extends BaseParams {
    @SerializedName("curp")
    private String curp;

    /**
     * The field is named token, but its external name is "tokenIncode" both in Gson JSON and in
     * the query key appended below.
     */
    @SerializedName("tokenIncode")
    private String token;

    public String getCurp() {
        return curp;
    }

    @Override
    public Map<String, String> getParams() {
        // The map is cleared so that a reused instance sends only the current token and CURP.
        paramsMap.clear();
        appendParameter("tokenIncode", token);
        appendParameter("curp", curp);

        // Returns the map directly, without passing it through the base getParams.
        return paramsMap;
    }

    public String getToken() {
        return token;
    }

    public void setCurp(String curp) {
        this.curp = curp;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
