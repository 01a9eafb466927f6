/*
 * Holds order, shipping group and return reason ids together with a CancelItems list, and toString
 * hand-builds the JSON body of a cancel request from them. The body nests an items object with a
 * fixed class tag and one entry per AtgRestValues, each tagged with a fixed class name. toString
 * needs items and its list to be set before it is called.
 */
package mx.com.mitedor.atgadapterclient.params.shipments;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Parameters for cancel  items service
 *
 */
public class CancelItemsParams extends BaseParams {

    /**
     * toString does not read this field; the cancelItemsCount it writes is computed from the size
     * of the items list.
     */
    private String cancelItemCount;//"cancelItemsCount": integer
    private CancelItems items;
    private String orderId;
    private String returnReasonId;
    private String shippingGroupId;

    public String getCancelItemCount() {
        return cancelItemCount;
    }

    public CancelItems getItems() {
        return items;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReturnReasonId() {
        return returnReasonId;
    }

    public String getShippingGroupId() {
        return shippingGroupId;
    }

    public void setCancelItemCount(String cancelItemCount) {
        this.cancelItemCount = cancelItemCount;
    }

    public void setItems(CancelItems items) {
        this.items = items;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReturnReasonId(String returnReasonId) {
        this.returnReasonId = returnReasonId;
    }

    public void setShippingGroupId(String shippingGroupId) {
        this.shippingGroupId = shippingGroupId;
    }

    @Override
    public String toString() {
        // The three ids are quoted while cancelItemsCount is a bare number; values are
        // concatenated as they are, so an unset id appears as the text null inside quotes.
        String parameters =
                "{" + "\"" + "orderId" + "\": " + "\"" + getOrderId() + "\"," +
                "\""+ "shippingGroupId" + "\": " + "\"" + getShippingGroupId() + "\"," +
                 "\"" + "returnReasonId" + "\": " + "\"" + getReturnReasonId() + "\"," +
                 "\"" + "cancelItemsCount" + "\": " + getItems().getAtgRestValues().size() + "," +
                 "\"" + "items" + "\": {" +
                 "\"" + "atg-rest-class-type" + "\": " + "\"" + "java.util.ArrayList" + "\"," +
                 "\"" + "atg-rest-values" + "\": [";

        // quantity is written unquoted, so it must already hold numeric text; for skuId S1,
        // commerceItemId C1 and quantity 2 the entry ends with "skuId": "S1","commerceItemId" :
        // "C1","quantity": 2},
        for(AtgRestValues atgRestValues: getItems().getAtgRestValues()) {
            parameters += "{" + "\"" + "atg-rest-class-type" + "\": " + "\"" +
                    "com.mitedor.accountmgmt.bean.CancelCommerceItemInfo" + "\"," +
                    "\"" + "skuId" + "\": " + "\"" + atgRestValues.getSkuId() + "\"," +
                    "\"" + "commerceItemId" + "\" : " + "\"" + atgRestValues.getCommerceItemId() + "\"," +
                    "\""+ "quantity" + "\": " + atgRestValues.getQuantity() + "}," ;
        }

        // Drops the comma after the last entry; with an empty list the text ends in [ and nothing
        // is removed.
        if(parameters.charAt(parameters.length()-1) == ',') {
            parameters = parameters.substring(0, parameters.length() - 1);
        }

        // Closes the values array, the items object and the outer object; with an empty list the
        // output ends in "atg-rest-values": []}} and cancelItemsCount is 0.
        return parameters + "]" + "}" + "}";
    }
}
