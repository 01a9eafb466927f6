/*
 * Builds the email and source parameters for a password reset request. getParams clears the
 * inherited paramsMap and appends both fields, so a source left unset reaches appendParameter as
 * null. toString shows only the email.
 */
package mx.com.mitedor.atgadapterclient.params.account;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Class responsible of encapsulate the parameters needed to recover a password
 */
public class ResetPasswordParams extends BaseParams {
    private String email;
    private String source;

    /**
     * Only email is set here; source stays null until setSource runs.
     */
    public ResetPasswordParams() {
        email = null;
    }

    public ResetPasswordParams(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("email", email);
        appendParameter("source", source);
        return paramsMap;
    }

    public String getSource() {
        return source;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "ResetPasswordParams{" +
                "email='" + email + "'" +
                '}';
    }
}
