/*
 * Builds, by string concatenation, a JSON body that lists the remission number, commerce item id
 * and order id of each item to check for cancellation.
 */
package mx.com.mitedor.atgadapterclient.params.shipments;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Parameters for can cancel service
 *
 */
public class CanCancelItemsParams extends BaseParams {

    private ArrayList<ItemsList> itemsList;

    public ArrayList getItemsList() {
        return itemsList;
    }

    public void setItemsList(ArrayList itemsList) {
        this.itemsList = itemsList;
    }

    @Override
    public String toString() {
        String parameters = "{" + "\"" + "atg-rest-itemsList" + "\": [";

        // Every entry is written with a trailing comma, so the step after the loop removes the
        // last one.
        for (ItemsList itemsListDto: itemsList) {
            parameters += "{" + "\"" + "remissionNumber" + "\": " + "\"" + itemsListDto.getRemissionNumber() + "\"," +
                    "\"commerceItemId" + "\": " + "\"" + itemsListDto.getCommerceItemId() + "\"," +
                    "\"" + "orderId" + "\": " + "\"" + itemsListDto.getOrderId() + "\"" + "},";
        }

        // Only a final comma is removed; with an empty list the text ends in [ and is left alone,
        // giving {"atg-rest-itemsList": []}. With two items, only the second entry's comma is
        // dropped and one comma stays between them.
        if(parameters.charAt(parameters.length()-1) == ',') {
            parameters = parameters.substring(0, parameters.length() - 1);
        }

        return parameters + "]" + "}";
    }
}
