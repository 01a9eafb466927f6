/*
 * Groups a purchased-items result: filter and ordering options, the item details list and
 * pagination info, with plain getters and setters. Because it is Serializable, default
 * serialization also writes the FiltersAndOrders, ItemDetail and PaginationInfo objects held here,
 * so those must be serializable too when an instance is written.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.io.Serializable;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetPurchasedItemsDetailsDto
        extends AtgAdapterDto
        implements Serializable {

    public GetPurchasedItemsDetailsDto() {
    }

    private FiltersAndOrders filtersAndOrders;
    /**
     * Starts as null rather than an empty list, so check it before iterating.
     */
    private List<ItemDetail> itemDetails = null;
    private PaginationInfo paginationInfo;

    public FiltersAndOrders getFiltersAndOrders() {
        return filtersAndOrders;
    }

    public List<ItemDetail> getItemDetails() {
        return itemDetails;
    }

    public PaginationInfo getPaginationInfo() {
        return paginationInfo;
    }

    public void setFiltersAndOrders(FiltersAndOrders filtersAndOrders) {
        this.filtersAndOrders = filtersAndOrders;
    }

    public void setItemDetails(List<ItemDetail> itemDetails) {
        this.itemDetails = itemDetails;
    }

    public void setPaginationInfo(PaginationInfo paginationInfo) {
        this.paginationInfo = paginationInfo;
    }
}
