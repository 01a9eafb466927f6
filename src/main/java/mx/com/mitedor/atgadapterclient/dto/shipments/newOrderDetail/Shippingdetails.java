/*
 * Holds the details of one shipping group as decoded from JSON by Gson, including its nested
 * commerce items and a list of ShippingGroupRefundDetails, with each field bound to a JSON key
 * through @SerializedName. The accessors read and write the fields directly and compute nothing.
 * Nested lists are returned and stored by reference, so changes made through a returned list show
 * up in this object.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Shippingdetails {

    @SerializedName("BallotNumber")

    @Expose
    private String ballotnumber;

    @SerializedName("barCodeNumber")

    @Expose
    private String barCodeNumber;

    @SerializedName("CCAuthorization")

    @Expose
    private String ccauthorization;

@SerializedName("CodigoFacturacion")

@Expose
private String codigofacturacion;

/**
 * Null when the key is absent or null, not an empty list, so callers that iterate must check for
 * null first; the same holds for shippingGroupRefundDetails.
 */
@SerializedName("commerceItems")

@Expose
private List<Commerceitems> commerceitems;

@SerializedName("folioPago")

@Expose
private String foliopago;

@SerializedName("folioPaypal")

@Expose
private String foliopaypal;

/**
 * Primitive boolean, so it is false when the key is absent; getInvoicegenerated and
 * isInvoicegenerated both read this same field.
 */
@SerializedName("invoiceGenerated")

@Expose
private boolean invoicegenerated;

    @SerializedName("invoiceMessage")

    @Expose
    private String invoicemessage;

    @SerializedName("lpChargeNbr")

    @Expose
    private String lpchargenbr;

@SerializedName("pedidoNumber")

@Expose
private String pedidonumber;

    @SerializedName("shippingGroupRefundDetails")

    @Expose
    private List<ShippingGroupRefundDetails> shippingGroupRefundDetails;

@SerializedName("shippingGroupId")

@Expose
private String shippinggroupid;

/**
 * A boxed Double, unlike the primitive amounts in the refund classes, so a missing key yields null
 * rather than 0.0; unboxing the getter's result into a double without a null check throws a
 * NullPointerException.
 */
@SerializedName("shippingGroupTotal")

@Expose
private Double shippinggrouptotal;

    @SerializedName("storeNum")

    @Expose
    private String storenum;

    @SerializedName("terminal")

    @Expose
    private String terminal;

    @SerializedName("tienda")

    @Expose
    private String tienda;

@SerializedName("trackingNumber")

@Expose
private String trackingnumber;

public String getBallotnumber(){return  this.ballotnumber;}

public String getBarCodeNumber(){return  this.barCodeNumber;}

    public String getCcauthorization(){return  this.ccauthorization;}

public String getCodigofacturacion(){return  this.codigofacturacion;}

public List<Commerceitems> getCommerceitems(){return  this.commerceitems;}

public String getFoliopago(){return  this.foliopago;}

public String getFoliopaypal(){return  this.foliopaypal;}

    public boolean getInvoicegenerated(){return  this.invoicegenerated;}

    public String getInvoicemessage(){return  this.invoicemessage;}

    public String getLpchargenbr(){return  this.lpchargenbr;}

public String getPedidonumber(){return  this.pedidonumber;}

    public List<ShippingGroupRefundDetails> getShippingGroupRefundDetails() {return this.shippingGroupRefundDetails;}

public String getShippinggroupid(){return  this.shippinggroupid;}

public Double getShippinggrouptotal(){return  this.shippinggrouptotal;}

    public String getStorenum(){return  this.storenum;}

    public String getTerminal(){return  this.terminal;}

    public String getTienda(){return  this.tienda;}

public String getTrackingnumber(){return  this.trackingnumber;}

/**
 * Returns the same value as getInvoicegenerated, since both read the one field, so either accessor
 * can be used.
 */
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
     * Stores the given list itself, not a copy, so later changes the caller makes to it are
     * visible through the getter.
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
