/*
 * Holds idleTime, retries and status as strings that Gson reads from the annotated keys;
 * LockButton carries one under onOff.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class OnOff {

    @SerializedName("idleTime")
    private String idleTime;
    /**
     * Numeric-looking values such as retries arrive as text and must be parsed before any
     * arithmetic.
     */
    @SerializedName("retries")
    private String retries;
    @SerializedName("status")
    private String status;

    public String getIdleTime() {
        return idleTime;
    }

    public String getRetries() {
        return retries;
    }

    public String getStatus() {
        return status;
    }

    public void setIdleTime(String idleTime) {
        this.idleTime = idleTime;
    }

    public void setRetries(String retries) {
        this.retries = retries;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
