/*
 * Holds identifiers for a shipment details lookup and builds the parameter map from only the
 * fields that are set. The two flags are Boolean objects, so an unset flag stays null and is left
 * out of the map rather than added as false.
 */
package mx.com.mitedor.atgadapterclient.params.shipments;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ShipmentDetailsParams extends BaseParams {

    private String shippingGroupId;
    private String deliveryNumber;
    private String orderId;
    private String userMail;
    private Boolean isCieOrder;
    private Boolean isSomsOrder;

    public Boolean getCieOrder() {
        return isCieOrder;
    }

    public String getDeliveryNumber() {
        return deliveryNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();

        // Each value is appended only when non-null, so the map holds just what a caller set;
        // setting only orderId yields a single orderId entry.
        if (shippingGroupId != null) appendParameter("shippingGroupId", shippingGroupId);
        if (deliveryNumber != null) appendParameter("deliveryNumber", deliveryNumber);
        if (orderId != null) appendParameter("orderId", orderId);
        if (isCieOrder != null) appendParameter("isCieOrder",isCieOrder);
        if (userMail != null) appendParameter("userMail", userMail);
        if (isSomsOrder != null) appendParameter("isSomsOrder",isSomsOrder);


        return paramsMap;
    }

    public String getShippingGroupId() {
        return shippingGroupId;
    }

    public String getUserMail() {
        return userMail;
    }

    /**
     * Requires setSomsOrder to have been called first: the Boolean is unboxed here, and a null
     * would throw NullPointerException.
     */
    public boolean isSomsOrder() {
        return isSomsOrder;
    }

    public void setCieOrder(Boolean cieOrder) {
        isCieOrder = cieOrder;
    }

    public void setDeliveryNumber(String deliveryNumber) {
        this.deliveryNumber = deliveryNumber;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShippingGroupId(String shippingGroupId) {
        this.shippingGroupId = shippingGroupId;
    }

    /**
     * Takes a primitive, so once this is called the flag can no longer be null and is always
     * included by getParams.
     */
    public void setSomsOrder(boolean somsOrder) {
        isSomsOrder = somsOrder;
    }

    public void setUserMail(String userMail) {
        this.userMail = userMail;
    }
}
