package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel;

import java.util.List;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ShipmentHistoryDto extends AtgAdapterDto {

    private String currentPage;
    private List<PurchaseDto> purchases;
    private String totalPages;
    private boolean somsOrder;

    public String getCurrentPage() {
        return currentPage;
    }

    public List<PurchaseDto> getPurchases() {
        return purchases;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public boolean isSomsOrder() {
        return somsOrder;
    }
}
