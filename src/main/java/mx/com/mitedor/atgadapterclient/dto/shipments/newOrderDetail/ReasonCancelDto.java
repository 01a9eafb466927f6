/*
 * Gson response wrapper on top of AtgAdapterDto that holds the ReasonsCancel list under
 * reasonsCancel; a missing key leaves it null.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReasonCancelDto extends AtgAdapterDto {
    @SerializedName("reasonsCancel")
    @Expose
    private ArrayList<ReasonsCancel> reasonsCancel;

    public ArrayList<ReasonsCancel> getReasonsCancel() {
        return reasonsCancel;
    }

    /**
     * Stores the list passed in, not a copy, so later changes to it show here.
     */
    public void setReasonsCancel(ArrayList<ReasonsCancel> reasonsCancel) {
        this.reasonsCancel = reasonsCancel;
    }
}
