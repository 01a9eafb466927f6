package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

/**
 * Data for the PayPal token step: a token and the landing, success and error URLs.
 */
public class PaypalTokenData extends AtgAdapterDto {
    /**
     * A boxed Boolean that neither constructor sets, so it stays null unless setNightBoxActive is
     * called.
     */
    @c("nightBoxActive")
    private Boolean nightBoxActive;

    @c("token")
    private String token;

    @c("landingUrl")
    private String landingUrl;

    @c("successUrl")
    private String successUrl;

    @c("errorUrl")
    private String errorUrl;

    /**
     * Sets the four string fields to null, which matches Java's default. nightBoxActive is left
     * untouched.
     */
    public PaypalTokenData() {
        token = null;
        landingUrl = null;
        successUrl = null;
        errorUrl = null;
    }

    /**
     * Fills only the token and the three URLs. nightBoxActive is left null.
     */
    public PaypalTokenData(String token, String landingUrl, String successUrl, String errorUrl) {
        this.token = token;
        this.landingUrl = landingUrl;
        this.successUrl = successUrl;
        this.errorUrl = errorUrl;
    }

    @c("errorUrl")
    public String getErrorUrl() {
        return errorUrl;
    }

    @c("landingUrl")

    public String getLandingUrl() {
        return landingUrl;
    }

    public Boolean getNightBoxActive() {
        return nightBoxActive;
    }

    @c("successUrl")
    public String getSuccessUrl() {
        return successUrl;
    }

    @c("token")
    public String getToken() {
        return token;
    }

    @c("errorUrl")
    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    @c("landingUrl")
    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setNightBoxActive(Boolean nightBoxActive) {
        this.nightBoxActive = nightBoxActive;
    }

    @c("successUrl")
    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    @c("token")
    public void setToken(String token) {
        this.token = token;
    }

}
