/*
 * Holds paging values for a shipment history request and puts them into the inherited parameter
 * map on each getParams call.
 */
package mx.com.mitedor.atgadapterclient.params.shipments;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ShipmentsHistoryParams extends BaseParams {

    private int itemsPerPage;
    private int currentPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();

        // Both values are primitive ints, so if left unset they are passed to appendParameter as
        // 0.
        appendParameter("itemsPerPage", itemsPerPage);
        appendParameter("currentPage", currentPage);

        return paramsMap;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
