/*
 * Holds a SkuListStockAvailabilityDto under stockAvailability, and that object in turn holds the
 * SkuListDto entries.
 */
package mx.com.mitedor.atgadapterclient.dto.common.stockavailability;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class StockAvailabilityDto  extends AtgAdapterDto implements Serializable{

    /**
     * Marked transient, so both Gson and Java serialization skip status; it has no accessors here.
     */
    transient String status; 
    private SkuListStockAvailabilityDto stockAvailability;
    
    public SkuListStockAvailabilityDto getStockAvailability() {
        return stockAvailability;
    }

    public void setStockAvailability(SkuListStockAvailabilityDto stockAvailability) {
        this.stockAvailability = stockAvailability;
    }

    
}
