package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import java.util.List;

import util.u5.a;
import util.u5.c;

/**
 * Details for one shipping group, holding its line items and refund entries. Either list is null
 * until set. The getters and setters pass the same list references through, so a caller that
 * changes a list changes this object.
 */
public class Shippingdetails {

    @c("BallotNumber")

    @a
    private String ballotnumber;

    @c("barCodeNumber")

    @a
    private String barCodeNumber;

    @c("CCAuthorization")

    @a
    private String ccauthorization;

@c("CodigoFacturacion")

@a
private String codigofacturacion;

@c("commerceItems")

@a
private List<Commerceitems> commerceitems;

@c("folioPago")

@a
private String foliopago;

@c("folioPaypal")

@a
private String foliopaypal;

@c("invoiceGenerated")

@a
private boolean invoicegenerated;

    @c("invoiceMessage")

    @a
    private String invoicemessage;

    @c("lpChargeNbr")

    @a
    private String lpchargenbr;

@c("pedidoNumber")

@a
private String pedidonumber;

    @c("shippingGroupRefundDetails")

    @a
    private List<ShippingGroupRefundDetails> shippingGroupRefundDetails;

@c("shippingGroupId")

@a
private String shippinggroupid;

/**
 * A boxed Double, unlike the primitive numbers in these classes, so a missing total stays null.
 * Unboxing a null into a double throws NullPointerException.
 */
@c("shippingGroupTotal")

@a
private Double shippinggrouptotal;

    @c("storeNum")

    @a
    private String storenum;

    @c("terminal")

    @a
    private String terminal;

    @c("tienda")

    @a
    private String tienda;

@c("trackingNumber")

@a
private String trackingnumber;

public String getBallotnumber(){return  this.ballotnumber;}

public String getBarCodeNumber(){return  this.barCodeNumber;}

    public String getCcauthorization(){return  this.ccauthorization;}

public String getCodigofacturacion(){return  this.codigofacturacion;}

public List<Commerceitems> getCommerceitems(){return  this.commerceitems;}

public String getFoliopago(){return  this.foliopago;}

public String getFoliopaypal(){return  this.foliopaypal;}

    /**
     * getInvoicegenerated and isInvoicegenerated return the same field. Both read false when it
     * was never set.
     */
    public boolean getInvoicegenerated(){return  this.invoicegenerated;}

    public String getInvoicemessage(){return  this.invoicemessage;}

    public String getLpchargenbr(){return  this.lpchargenbr;}

public String getPedidonumber(){return  this.pedidonumber;}

    /**
     * Returns the stored list itself, not a copy, and null if it was never set.
     */
    public List<ShippingGroupRefundDetails> getShippingGroupRefundDetails() {return this.shippingGroupRefundDetails;}

public String getShippinggroupid(){return  this.shippinggroupid;}

public Double getShippinggrouptotal(){return  this.shippinggrouptotal;}

    public String getStorenum(){return  this.storenum;}

    public String getTerminal(){return  this.terminal;}

    public String getTienda(){return  this.tienda;}

public String getTrackingnumber(){return  this.trackingnumber;}

public boolean isInvoicegenerated(){return  this.invoicegenerated;}

public void setBallotnumber(String ballotnumber){this.ballotnumber = ballotnumber;}

public void setBarCodeNumber(String barCodeNumber){this.barCodeNumber = barCodeNumber;}

    public void setCcauthorization(String ccauthorization){this.ccauthorization = ccauthorization;}

public void setCodigofacturacion(String codigofacturacion){this.codigofacturacion = codigofacturacion;}

public void setCommerceitems(List<Commerceitems> commerceitems){this.commerceitems = commerceitems;}

public void setFoliopago(String foliopago){this.foliopago = foliopago;}

public void setFoliopaypal(String foliopaypal){this.foliopaypal = foliopaypal;}

public void setInvoicegenerated(boolean invoicegenerated){this.invoicegenerated = invoicegenerated;}

public void setInvoicemessage(String invoicemessage){this.invoicemessage = invoicemessage;}

public void setLpchargenbr(String lpchargenbr){this.lpchargenbr = lpchargenbr;}

public void setPedidonumber(String pedidonumber){this.pedidonumber = pedidonumber;}

    /**
     * Keeps the caller's list reference; later changes to that list show through this object.
     */
    public void setShippingGroupRefundDetails(List<ShippingGroupRefundDetails> shippingGroupRefundDetails) {
        this.shippingGroupRefundDetails = shippingGroupRefundDetails;
    }

public void setShippinggroupid(String shippinggroupid){this.shippinggroupid = shippinggroupid;}

public void setShippinggrouptotal(Double shippinggrouptotal){this.shippinggrouptotal = shippinggrouptotal;}

    public void setStorenum(String storenum){this.storenum = storenum;}

    public void setTerminal(String terminal){this.terminal = terminal;}

    public void setTienda(String tienda){this.tienda = tienda;}

public void setTrackingnumber(String trackingnumber){this.trackingnumber = trackingnumber;}

}
