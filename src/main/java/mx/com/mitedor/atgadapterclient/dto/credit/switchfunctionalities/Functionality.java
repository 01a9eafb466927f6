/*
 * Holds one switch entry: a nullable enabled flag and a version string, read from the JSON keys of
 * the same names.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities;

import com.google.gson.annotations.SerializedName;

public class Functionality {

    /**
     * This is a boxed Boolean, so a missing "enabled" key leaves null, which is distinct from an
     * explicit false. Unboxing it without a check throws.
     */
    @SerializedName("enabled")
    private Boolean enabled;

    @SerializedName("version")
    private String version;

    @SerializedName("enabled")
    public Boolean getEnabled() {
        return enabled;
    }

    @SerializedName("version")
    public String getVersion() {
        return version;
    }

    @SerializedName("enabled")
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @SerializedName("version")
    public void setVersion(String version) {
        this.version = version;
    }

}
