/*
 * Gson model holding a list of PredeterminedItemInfo; unlike the classes beside it, it is not
 * Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class AddPredeterminatedListDto extends AtgAdapterDto {
    /**
     * The JSON key is singular but maps to the whole list field.
     */
    @SerializedName("predeterminedItemInfo")
    private List<PredeterminedItemInfo> predeterminedItemInfos;
    public List<PredeterminedItemInfo> getPredeterminedItemInfos() {
        return predeterminedItemInfos;
    }
    public void setPredeterminedItemInfos(List<PredeterminedItemInfo> predeterminedItemInfos) {
        this.predeterminedItemInfos = predeterminedItemInfos;
    }
}
