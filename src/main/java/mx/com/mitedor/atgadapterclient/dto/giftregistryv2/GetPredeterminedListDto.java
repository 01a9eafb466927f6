/*
 * Holds the list of PredeterminedItemInfo entries, which starts empty so it can be iterated at
 * once; setPredeterminedItemInfo replaces the whole list with the one given, null included.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetPredeterminedListDto
        extends AtgAdapterDto {

    public GetPredeterminedListDto() {
    }

    private List<PredeterminedItemInfo> predeterminedItemInfo = new ArrayList<>();

    public List<PredeterminedItemInfo> getPredeterminedItemInfo() {
        return predeterminedItemInfo;
    }

    public void setPredeterminedItemInfo(List<PredeterminedItemInfo> predeterminedItemInfo) {
        this.predeterminedItemInfo = predeterminedItemInfo;
    }
}
