package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel;

import java.util.List;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ShippingGroupDto extends AtgAdapterDto {

    private EddDto edd;
    private String eventBeneficiary;
    private String eventNumber;
    private String orderStatus;
    private String orderStatusHexColor;
    private String packageNumber;
    private List<ProductDto> products;
    private String shippingGroupId;
    private String trackingNumber;
    private boolean packageApplied;

    public EddDto getEdd() {
        return edd;
    }

    public String getEventBeneficiary() {
        return eventBeneficiary;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusHexColor() {
        return orderStatusHexColor;
    }

    public String getPackageNumber() {
        return packageNumber;
    }

    public List<ProductDto> getProducts() {
        return products;
    }

    public String getShippingGroupId() {
        return shippingGroupId;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public boolean isPackageApplied() {
        return packageApplied;
    }
}
