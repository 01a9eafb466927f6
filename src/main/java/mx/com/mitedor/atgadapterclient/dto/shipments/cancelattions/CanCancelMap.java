/*
 * Holds one cancellation-check entry read from JSON by Gson, with each field bound to the key in
 * its @SerializedName. There are only getters, so values come in through deserialization alone.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.cancelattions;

import com.google.gson.annotations.SerializedName;

public class CanCancelMap {
    /**
     * Boxed Boolean, so a missing canCancel key reads as null rather than false, and unboxing that
     * null would throw.
     */
    @SerializedName("canCancel")
    private Boolean canCancel;
    @SerializedName("remissionNumber")
    private String remissionNumber;
    @SerializedName("returnableAlert")
    private Boolean returnableAlert;
    @SerializedName("sgRefundDetailsId")
    private String sgRefundDetailsId;
    @SerializedName("somsCancelStatus")
    private String somsCancelStatus;

    public Boolean getCanCancel() {
        return canCancel;
    }

    public String getRemissionNumber() {
        return remissionNumber;
    }

    public Boolean getReturnableAlert() {
        return returnableAlert;
    }

    public String getSgRefundDetailsId() {
        return sgRefundDetailsId;
    }

    public String getSomsCancelStatus() {
        return somsCancelStatus;
    }
}
