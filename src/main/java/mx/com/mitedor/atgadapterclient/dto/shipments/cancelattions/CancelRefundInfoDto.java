/*
 * Gson response wrapper on top of AtgAdapterDto whose one added field is the list of CanCancelMap
 * entries under canCancelMap.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.cancelattions;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelRefundInfoDto extends AtgAdapterDto {
    @SerializedName("canCancelMap")
    @Expose
    private ArrayList<CanCancelMap> canCancelMap;

    /**
     * Null, not an empty list, when the reply has no canCancelMap key.
     */
    public ArrayList<CanCancelMap> getCanCancelMap() {
        return canCancelMap;
    }
}
