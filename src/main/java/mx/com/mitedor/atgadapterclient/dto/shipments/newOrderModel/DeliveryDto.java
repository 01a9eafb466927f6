package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel;

public class DeliveryDto {

    private String deliveryAddressName;

    public String getDeliveryAddressName() {
        return deliveryAddressName;
    }
}
