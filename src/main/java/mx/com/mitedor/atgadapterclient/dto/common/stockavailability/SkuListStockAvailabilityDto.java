/*
 * Wraps a list of SkuListDto entries read from the JSON key skuList; the list is held by reference
 * and stays null until it is set or read.
 */
package mx.com.mitedor.atgadapterclient.dto.common.stockavailability;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class SkuListStockAvailabilityDto extends AtgAdapterDto{

    @SerializedName("skuList")
    private List<SkuListDto> skuList;

    public List<SkuListDto> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListDto> skuList) {
        this.skuList = skuList;
    }

    
    
}
