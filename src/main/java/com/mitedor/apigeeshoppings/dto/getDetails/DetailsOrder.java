/*
 * One order, with its address, lists of items and payments, flags for kinds of purchase, and a
 * total. GetDetailsDto holds an array of these. Nothing here assigns the fields, so every getter
 * returns null until the object is filled elsewhere, and every Boolean flag can be null as well as
 * true or false.
 */
package com.mitedor.apigeeshoppings.dto.getDetails;

import java.util.ArrayList;

public class DetailsOrder {
    private DetailsAddress address;
    private String beneficiaryName;
    private String boleta;
    private String canal;
    private String celebrantName;
    private Boolean cnc;
    private String cncStoreLocationId;
    private String email;
    private String eventName;
    private String eventNumber;
    private String facturacion;
    private Boolean giftRegistry;
    private Boolean hasTracking;
    private Boolean invoiceGenerated;
    /**
     * getItems and getPaymentInfo return these ArrayLists themselves, not copies, so a caller's
     * add or remove changes this order.
     */
    private ArrayList<DetailsItems> items;
    private String lpBarCodeNbr;
    private Boolean marketPlace;
    private String orderRef;
    private ArrayList<DetailsPayment> paymentInfo;
    private Boolean personalpurchase;
    private String purchaseDate;
    private String sourceOrderId;
    private String storeName;
    private String terminal;
    private String tienda;
    /**
     * Stored separately from the items; nothing here sums each item's itemTotal or compares it
     * with this value.
     */
    private Double total;

    public DetailsAddress getAddress() {
        return address;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getBoleta() {
        return boleta;
    }

    public String getCanal() {
        return canal;
    }

    public String getCelebrantName() {
        return celebrantName;
    }

    public Boolean getCnc() {
        return cnc;
    }

    public String getCncStoreLocationId() {
        return cncStoreLocationId;
    }

    public String getEmail() {
        return email;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public String getFacturacion() {
        return facturacion;
    }

    public Boolean getGiftRegistry() {
        return giftRegistry;
    }

    public Boolean getHasTracking() {
        return hasTracking;
    }

    public Boolean getInvoiceGenerated() {
        return invoiceGenerated;
    }

    /**
     * May be null, so check before iterating.
     */
    public ArrayList<DetailsItems> getItems() {
        return items;
    }

    public String getLpBarCodeNbr() {
        return lpBarCodeNbr;
    }

    public Boolean getMarketPlace() {
        return marketPlace;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public ArrayList<DetailsPayment> getPaymentInfo() {
        return paymentInfo;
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

    public String getStoreName() {
        return storeName;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getTienda() {
        return tienda;
    }

    public Double getTotal() {
        return total;
    }
}
