/*
 * Holds a PayPal checkout token with the landing, success and error URLs that go with it, plus a
 * nullable nightBoxActive flag. Callers build it either empty or with all four strings at once,
 * and Gson fills it from keys of the same names.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class PaypalTokenData extends AtgAdapterDto {
    /**
     * Boxed, and neither constructor sets it, so it stays null until the key or setNightBoxActive
     * supplies a value.
     */
    @SerializedName("nightBoxActive")
    private Boolean nightBoxActive;

    @SerializedName("token")
    private String token;

    @SerializedName("landingUrl")
    private String landingUrl;

    @SerializedName("successUrl")
    private String successUrl;

    @SerializedName("errorUrl")
    private String errorUrl;

    /**
     * Leaves every field null, which is the state Gson starts from before it reads any keys.
     */
    public PaypalTokenData() {
        token = null;
        landingUrl = null;
        successUrl = null;
        errorUrl = null;
    }

    /**
     * The arguments go token, landingUrl, successUrl, errorUrl; all four are strings, so a swapped
     * order still compiles and only shows up as wrong URLs at run time.
     */
    public PaypalTokenData(String token, String landingUrl, String successUrl, String errorUrl) {
        this.token = token;
        this.landingUrl = landingUrl;
        this.successUrl = successUrl;
        this.errorUrl = errorUrl;
    }

    @SerializedName("errorUrl")
    public String getErrorUrl() {
        return errorUrl;
    }

    @SerializedName("landingUrl")

    public String getLandingUrl() {
        return landingUrl;
    }

    public Boolean getNightBoxActive() {
        return nightBoxActive;
    }

    @SerializedName("successUrl")
    public String getSuccessUrl() {
        return successUrl;
    }

    @SerializedName("token")
    public String getToken() {
        return token;
    }

    @SerializedName("errorUrl")
    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    @SerializedName("landingUrl")
    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setNightBoxActive(Boolean nightBoxActive) {
        this.nightBoxActive = nightBoxActive;
    }

    @SerializedName("successUrl")
    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    @SerializedName("token")
    public void setToken(String token) {
        this.token = token;
    }

}
