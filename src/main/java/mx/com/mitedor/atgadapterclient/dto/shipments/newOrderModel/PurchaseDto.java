package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel;

import java.util.List;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class PurchaseDto extends AtgAdapterDto {

    private DeliveryDto delivery;
    private String orderId;
    private PaymentDto payment;
    private String purchaseDate;
    private List<ShippingGroupDto> shippingGroups;

    public DeliveryDto getDelivery() {
        return delivery;
    }

    public String getOrderId() {
        return orderId;
    }

    public PaymentDto getPayment() {
        return payment;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public List<ShippingGroupDto> getShippingGroups() {
        return shippingGroups;
    }
}
