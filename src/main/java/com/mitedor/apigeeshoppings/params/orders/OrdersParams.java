/*
 * Holds the search filters for an orders request and renders the filters that are set as JSON
 * object text through toString. Setters store values as given, and getters return them as stored,
 * except getPedidoNumber, which left-pads short numbers with zeros. toString reads pedidoNumber
 * through that getter, so a rendered pedidoNumber is at least ten characters long. Strings start
 * empty, lists start empty and the page starts at 0, and toString leaves out every one of these
 * defaults, so a fresh instance renders as "{}".
 */
package com.mitedor.apigeeshoppings.params.orders;

import android.text.TextUtils;

import com.mitedor.apigeeshoppings.params.BaseParams;

import java.util.ArrayList;
import java.util.Iterator;

public class OrdersParams
        extends BaseParams {

    String purchaseChannel;
    String year;
    /**
     * toString calls size() on both lists and iterates them without a null check, so passing null
     * to either list setter makes toString throw a NullPointerException.
     */
    ArrayList<String> orderStatus;
    ArrayList<String> typeOfPurchase;
    String pedidoNumber;
    String openPayReference;
    String productName;
    String fracturacionNumber;
    /**
     * 0 stands for no page: toString omits the pageNumber key when the value is 0, so page 0 is
     * never written.
     */
    int pageNumber;

    public OrdersParams() {
        this.purchaseChannel = "";
        this.year = "";
        this.orderStatus = new ArrayList<>();
        this.typeOfPurchase = new ArrayList<>();
        this.pedidoNumber = "";
        this.openPayReference = "";
        this.productName = "";
        this.fracturacionNumber = "";
        this.pageNumber = 0;
    }

    public String getFracturacionNumber() {
        return fracturacionNumber;
    }

    public String getOpenPayReference() {
        return openPayReference;
    }

    public ArrayList<String> getOrderStatus() {
        return orderStatus;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Left-pads with zeros to ten characters. For "12345", zerosToAppend is 5, the loop builds
     * "00000", and the result is "0000012345". A value of exactly ten characters, a longer one, an
     * empty string or null is returned unchanged.
     */
    public String getPedidoNumber() {

        String pedidoTransform = "";

        if (!TextUtils.isEmpty(pedidoNumber) && (pedidoNumber.length() == 10)) {
            return pedidoNumber;
        }
        else if (!TextUtils.isEmpty(pedidoNumber) && (pedidoNumber.length() < 10)) {
            int pedidoLength = pedidoNumber.length();
            int zerosToAppend = 10 - pedidoLength;
            for (int i = 0; i < zerosToAppend; i++) {
                pedidoTransform = "0" + pedidoTransform;
            }
            pedidoTransform = pedidoTransform + pedidoNumber;
            return pedidoTransform;
        }

        return pedidoNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getPurchaseChannel() {
        return purchaseChannel;
    }

    public ArrayList<String> getTypeOfPurchase() {
        return typeOfPurchase;
    }

    public String getYear() {
        return year;
    }

    public void setFracturacionNumber(String fracturacionNumber) {
        this.fracturacionNumber = fracturacionNumber;
    }

    public void setOpenPayReference(String openPayReference) {
        this.openPayReference = openPayReference;
    }

    public void setOrderStatus(ArrayList<String> orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPedidoNumber(String pedidoNumber) {
        this.pedidoNumber = pedidoNumber;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchaseChannel(String purchaseChannel) {
        this.purchaseChannel = purchaseChannel;
    }

    public void setTypeOfPurchase(ArrayList<String> typeOfPurchase) {
        this.typeOfPurchase = typeOfPurchase;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {

        String result;
        // Each entry below is appended with a trailing comma, and one final check removes the last
        // comma, so the order of these steps is the key order in the output. The year value is
        // written without quotes, unlike the other string fields.
        result = "{";

        // Purchase Channel
        result = !TextUtils.isEmpty(purchaseChannel) ? result + "\"purchaseChannel\": \"" + getPurchaseChannel() + "\"," : result + "";
        // Year
        result = !TextUtils.isEmpty(year) ? result + "\"year\": " + getYear() + "," : result + "";

        // Order Status
        if (orderStatus.size() > 0) {
            // For the list ["A","B"] this builds "orderStatus" : ["A","B"],, and the closing "],"
            // supplies the comma that the outer trimming expects after every entry.
            String orderStatusResult = "\"orderStatus\" : [";
            for (String status : getOrderStatus()) {
                orderStatusResult = orderStatusResult + "\"" + status + "\",";
            }
            // The list is non-empty inside this branch, so this check always finds the comma left
            // by the last item.
            if (orderStatusResult.charAt(orderStatusResult.length() - 1) == ',') {
                orderStatusResult = orderStatusResult.substring(0, orderStatusResult.length() - 1);
            }
            orderStatusResult = orderStatusResult  + "],";
            result = result + orderStatusResult;
        }

        // Type Of Purchase
        if (typeOfPurchase.size() > 0) {
            String typeOfPurchaseResult = "\"typeOfPurchase\" : [";
            // Inside the loop, typeOfPurchase names the current item and not the list field; the
            // list itself is read once through the getter.
            for (String typeOfPurchase : getTypeOfPurchase()) {
                typeOfPurchaseResult = typeOfPurchaseResult + "\"" + typeOfPurchase + "\",";
            }
            if (typeOfPurchaseResult.charAt(typeOfPurchaseResult.length() - 1) == ',') {
                typeOfPurchaseResult = typeOfPurchaseResult.substring(0, typeOfPurchaseResult.length() - 1);
            }
            typeOfPurchaseResult = typeOfPurchaseResult + "],";
            result = result + typeOfPurchaseResult;
        }


        // Orden
        result = !TextUtils.isEmpty(pedidoNumber) ? result + "\"pedidoNumber\": \"" + getPedidoNumber() + "\"," : result + "";
        // Open Pay Code
        result = !TextUtils.isEmpty(openPayReference) ? result + "\"openPayReference\": \"" + getOpenPayReference() + "\"," : result + "";
        // Product Name
        result = !TextUtils.isEmpty(productName) ? result + "\"productName\": \"" + getProductName() + "\"," : result + "";


        // Billing Number
        result = !TextUtils.isEmpty(fracturacionNumber) ? result + "\"fracturacionNumber\": \"" + getFracturacionNumber() + "\"," : result + "";

        // Page Number
        result = (pageNumber != 0) ? result + "\"pageNumber\": " + getPageNumber() + "," : result + "";


        // Removes the comma left by the last emitted entry. When nothing was emitted the text is
        // just "{", so nothing is removed and the result is "{}".
        if (result.charAt(result.length() - 1) == ',') {
            result = result.substring(0, result.length() - 1);
        }


        return result + "}";
    }
}
