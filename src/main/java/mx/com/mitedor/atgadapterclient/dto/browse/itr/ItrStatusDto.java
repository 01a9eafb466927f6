/*
 * Wraps the list of ITRStatus entries that Gson reads from the "itrStatuses" key.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.itr;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class ItrStatusDto extends AtgAdapterDto {
    /**
     * Stays null when the payload omits the key, so callers should check before iterating.
     */
    @SerializedName("itrStatuses")
    private List<ITRStatus> itrStatuses = null;

    @SerializedName("itrStatuses")
    public List<ITRStatus> getItrStatuses() {
        return itrStatuses;
    }

    @SerializedName("itrStatuses")
    public void setItrStatuses(List<ITRStatus> itrStatuses) {
        this.itrStatuses = itrStatuses;
    }
}
