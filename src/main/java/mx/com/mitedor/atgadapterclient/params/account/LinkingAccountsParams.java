/*
 * Sends a primary and a secondary account token as the tokenPrimary and tokenSecundary parameters.
 * Both tokens start as empty strings and are set through setters before getParams runs. toString
 * renders the same two keys as a JSON-style object.
 */
package mx.com.mitedor.atgadapterclient.params.account;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class LinkingAccountsParams extends BaseParams {

    /**
     * With these empty-string defaults, an unset token reaches appendParameter as "" rather than
     * null.
     */
    private String primaryTokenAccount = "";
    private String secondaryTokenAccount = "";

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("tokenPrimary", primaryTokenAccount);
        appendParameter("tokenSecundary", secondaryTokenAccount);
        return paramsMap;
    }

    public String getPrimaryTokenAccount() {
        return primaryTokenAccount;
    }

    public String getSecondaryTokenAccount() {
        return secondaryTokenAccount;
    }

    public void setPrimaryTokenAccount(String primaryTokenAccount) {
        this.primaryTokenAccount = primaryTokenAccount;
    }

    public void setSecondaryTokenAccount(String secondaryTokenAccount) {
        this.secondaryTokenAccount = secondaryTokenAccount;
    }

    @Override
    public String toString() {
        return "{" +
                "\"tokenPrimary\": \"" + getPrimaryTokenAccount() + "\"," +
                "\"tokenSecundary\": \"" + getSecondaryTokenAccount() + "\"" +
                "}";
    }
}
