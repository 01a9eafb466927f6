/*
 * Read-only data for one order: channel, dates, references, status, several Boolean flags and the
 * list of its items. There are no setters, and object-typed fields default to null.
 */
package com.mitedor.apigeeshoppings.dto.getOrders;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Orders {

    private String canal;
    private Boolean cnc;
    private String deliveryDate;
    private String eventNumber;
    private Boolean giftRegistry;
    private Boolean hasTracking;
    // getItems hands back this same list, so a caller that adds or removes entries changes this
    // order's contents.
    private ArrayList<Items> items;
    private String lpBarCodeNbr;
    private String orderRef;
    // The lowercase p is matched by getPersonalpurchase, so a rename must change both.
    private Boolean personalpurchase;
    private String purchaseDate;
    private String sourceOrderId;
    private String sourceShipId;
    private String status;


    public String getCanal() {
        return canal;
    }

    public Boolean getCnc() {
        return cnc;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public Boolean getGiftRegistry() {
        return giftRegistry;
    }

    public Boolean getHasTracking() {
        return hasTracking;
    }

    public ArrayList<Items> getItems() {
        return items;
    }

    public String getLpBarCodeNbr() {
        return lpBarCodeNbr;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public Boolean getPersonalpurchase() {
        return personalpurchase;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getSourceOrderId() {
        return sourceOrderId;
    }

    public String getSourceShipId() {
        return sourceShipId;
    }

    public String getStatus() {
        return status;
    }
}
