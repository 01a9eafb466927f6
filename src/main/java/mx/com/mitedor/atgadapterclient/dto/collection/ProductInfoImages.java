/*
 * Holds three image strings under the keys lg, sm and xl, each bound to its field by Gson and
 * exposed through a getter and a setter. None of them is required: a missing key leaves its field
 * null, and the setters assign without checks.
 */
package mx.com.mitedor.atgadapterclient.dto.collection;

import com.google.gson.annotations.SerializedName;

public class ProductInfoImages {
    @SerializedName("lg") private String lg;
    @SerializedName("sm") private String sm;
    @SerializedName("xl") private String xl;

    @SerializedName("lg")
    public String getLg() {
        return lg;
    }

    @SerializedName("sm")
    public String getSm() {
        return sm;
    }

    @SerializedName("xl")
    public String getXl() {
        return xl;
    }

    @SerializedName("lg")
    public void setLg(String lg) {
        this.lg = lg;
    }

    @SerializedName("sm")
    public void setSm(String sm) {
        this.sm = sm;
    }

    @SerializedName("xl")
    public void setXl(String xl) {
        this.xl = xl;
    }
}
