/*
 * Reports a chosen estimated delivery date, both as the DTO and as a string.
 */
package util.callback3;

import mx.com.mitedor.atgadapterclient.dto.shipments.EstimatedDeliveryDateDto;

public interface DeliveryDateListener {
    void onDeliveryDateSelected(EstimatedDeliveryDateDto date, String serializedDate);
}
