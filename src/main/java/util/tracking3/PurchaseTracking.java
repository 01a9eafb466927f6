/*
 * Builds an analytics bundle for purchase events. The constructor writes the preference, and
 * chained setters each add one PurchaseParam key to the inherited bundle. Null values become empty
 * strings, except that setSeller substitutes fixed text and setOrder strips characters. Some
 * setters are aliases that write the same key as another.
 */
package util.tracking3;

import androidx.annotation.NonNull;

import util.navigation2.TrackingBundle;

public class PurchaseTracking extends TrackingBundle {

    /**
     * Stores the preference under "preferencia", not "preference" as PreferenceTracking and
     * ProductTracking do; a null value leaves the key out.
     */
    public PurchaseTracking (String preference) {
        if(preference != null)
            bundle.putString(PurchaseParam.Preference.toString(), preference);
    }

    /**
     * Returns this so calls chain; null becomes "".
     */
    public PurchaseTracking setQuantity(String quantity) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Quantity.toString(), (quantity == null) ? "" : quantity);
        return  this;
    }

    public PurchaseTracking setReference(String reference) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Reference.toString(), (reference == null) ? "" : reference);
        return  this;
    }

    public PurchaseTracking setRevenue(String revenue) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Revenue.toString(), (revenue == null) ? "" : revenue);
        return  this;
    }

    /**
     * Null or empty becomes "Example Store"; otherwise "abc" is stored as "Market Place -abc", as
     * in ProductTracking.
     */
    public PurchaseTracking setSeller(String seller) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Seller.toString(), (seller == null || seller.isEmpty()) ? "Example Store" : "Market Place -"+seller);
        return  this;
    }

    public PurchaseTracking setSku(String sku) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Sku.toString(), (sku == null) ? "" : sku);
        return  this;
    }

    /**
     * Writes "sku_especifico", a key separate from the "sku" written by setSku.
     */
    public PurchaseTracking setSpecificSku(String specificSku) {
        if(bundle != null)
            bundle.putString(PurchaseParam.SpecificSku.toString(), (specificSku == null) ? "" : specificSku);
        return  this;
    }

    public PurchaseTracking setStatus(String status) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Status.toString(), (status == null) ? "" : status);
        return  this;
    }

    /**
     * Written under the "tienda" key.
     */
    public PurchaseTracking setStore(String store) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Store.toString(), (store == null) ? "" : store);
        return  this;
    }

    public PurchaseTracking setTalla(String talla) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Talla.toString(), (talla == null) ? "" : talla);
        return  this;
    }

    public PurchaseTracking setTerminal(String terminal) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Terminal.toString(), (terminal == null) ? "" : terminal);
        return  this;
    }

    /**
     * Written under the "guia" key.
     */
    public PurchaseTracking setTrack(String track) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Track.toString(), (track == null) ? "" : track);
        return  this;
    }

    public PurchaseTracking setUserId(String userId) {
        if(bundle != null)
            bundle.putString(PurchaseParam.UserId.toString(), (userId == null) ? "" : userId);
        return  this;
    }

    public PurchaseTracking setBoleta(String boleta) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Boleta.toString(), (boleta == null) ? "" : boleta);
        return  this;
    }

    public PurchaseTracking setColor(String color) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Color.toString(), (color == null) ? "" : color);
        return  this;
    }

    public PurchaseTracking setDeliveryEstimation(String deliveryEstimation) {
        if(bundle != null)
            bundle.putString(PurchaseParam.DeliveryEstimation.toString(), (deliveryEstimation == null) ? "" : deliveryEstimation);
        return  this;
    }

    public PurchaseTracking setEvent(String event) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Event.toString(), (event == null) ? "" : event);
        return  this;
    }

    public PurchaseTracking setName(String name) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Name.toString(), (name == null) ? "" : name);
        return  this;
    }

    /**
     * Removes every lowercase "o" anywhere in the text, so "o1024" is stored as "1024";
     * setOrderNumber goes through here too.
     */
    public PurchaseTracking setOrder(String order) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Order.toString(), (order == null) ? "" : order.replace("o",""));
        return  this;
    }

    public PurchaseTracking setPayment(String payment) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Payment.toString(), (payment == null) ? "" : payment);
        return  this;
    }

    public PurchaseTracking setPosition(String position) {
        if(bundle != null)
            bundle.putString(PurchaseParam.Position.toString(), (position == null) ? "" : position);
        return  this;
    }

    /** The size goes under the "talla" key, as setTalla. */
    public PurchaseTracking setSize(String size) {
        return setTalla(size);
    }

    /** The order number goes under the "order" key, as setOrder. */
    public PurchaseTracking setOrderNumber(String orderNumber) {
        return setOrder(orderNumber);
    }

    /** The payment method goes under the "payment" key, as setPayment. */
    public PurchaseTracking setPaymentMethod(String paymentMethod) {
        return setPayment(paymentMethod);
    }

    /**
     * Written under "user_name".
     */
    public PurchaseTracking setUserName(String userName) {
        if(bundle != null)
            bundle.putString(PurchaseParam.UserName.toString(), (userName == null) ? "" : userName);
        return  this;
    }

    /**
     * Each constant's string, returned by toString, is the key the setters write; Preference maps
     * to "preferencia" here.
     */
    private enum PurchaseParam {
        Position("position"),
        UserName("user_name"),
        Preference("preferencia"),
        Category("category"),
        Brand("brand"),
        Name("name"),
        Sku("sku"),
        Payment("payment"),
        Talla("talla"),
        Color("color"),
        Seller("seller"),
        SpecificSku("sku_especifico"),
        Material("material"),
        Texture("texture"),
        Pack("pack"),
        PromoSku("promo_sku"),
        DeliveryEstimation("delivery_estimation"),
        Status("status"),
        Order("order"),
        Event("event"),
        Reference("reference"),
        Boleta("boleta"),
        Terminal("terminal"),
        Store("tienda"),
        Track("guia"),
        Quantity("quantity"),
        Revenue("revenue"),
        Price("price"),
        UserId("userID");

        private String value;

        PurchaseParam(String value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }
}
