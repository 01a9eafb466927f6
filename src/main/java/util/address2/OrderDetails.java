/*
 * Collects order fields and the add-card form's card and billing fields through setters, then
 * turns the card part into an AddPaymentCardParams request with toParams. The order fields are
 * write-only except statusCode, which has the one getter, and they start null. The card fields
 * start as empty strings, so a field the form never set goes into the request as "" rather than
 * null. Callers fill the card setters first and call toParams last. toParams reads the fields at
 * call time and builds a new params object on each call, so later setter calls do not change an
 * object already returned.
 */
package util.address2;

import mx.com.mitedor.atgadapterclient.params.paymentcards.AddPaymentCardParams;

public class OrderDetails {
    private String orderTitle;

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    private String quantity;

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Reads statusCode, which is declared further down; in Java a method may use a field declared
     * after it, so the order of members here has no effect.
     */
    public String getStatusCode() {
        return statusCode;
    }

    private String trackingNumber;

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    private String shipDate;

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    private String unitPrice;

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * deliveryAddress, lineItem and shippingMethod are declared together but set through setters
     * placed apart; lineItem's setter sits near the end of the order fields.
     */
    private String deliveryAddress;
    private String lineItem;
    private String shippingMethod;

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    private String productName;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    private String statusCode;

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    private String productImage;

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    private String warrantyDate;

    public void setWarrantyDate(String warrantyDate) {
        this.warrantyDate = warrantyDate;
    }

    private String deliveryDate;

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    private String vendorName;

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * A primitive flag, so it is false until setCancelled(true) is called, unlike the String
     * fields, which stay null until set.
     */
    private boolean cancelled;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    private String finalPrice;

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    private String giftMessage;

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }

    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String zipCode;

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    private String brand;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    private String yearModel;

    public void setYearModel(String yearModel) {
        this.yearModel = yearModel;
    }

    private String reference;

    public void setReference(String reference) {
        this.reference = reference;
    }

    private String invoiceNumber;

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    private String modelName;

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setLineItem(String lineItem) {
        this.lineItem = lineItem;
    }

    private String jobCode;

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    // ---- A payment card with its billing address (add card form) ----
    private String cardAlias = "";
    /**
     * Each card field starts as an empty string because toParams copies them without checks, so
     * anything the form left blank reaches the request as ""; passing null to a setter replaces
     * that default with null.
     */
    private String cardCardType = "";
    private String cardCardNumber = "";
    private String cardSecurityCode = "";
    private String cardCardHolder = "";
    private String cardCardBrand = "";
    private String cardFirstName = "";
    private String cardLastName = "";
    private String cardPostalCode = "";
    private String cardState = "";
    private String cardCity = "";
    private String cardDelegationMunicipalityId = "";
    private String cardDelegationMunicipality = "";
    /**
     * Spelled neighbourhood here and neighborhood in the two fields after it. The three are
     * separate values (the name, its id and the other-neighborhood value), and toParams sends each
     * to its own request field.
     */
    private String cardNeighbourhood = "";
    private String cardNeighborhoodId = "";
    private String cardStateId = "";
    private String cardOtherNeighborhood = "";
    private String cardAddress1 = "";
    private String cardExteriorNumber = "";
    private String cardInteriorNumber = "";
    private String cardBuilding = "";
    private String cardAddress2 = "";
    private String cardAddress3 = "";
    /**
     * In toParams these three phone fields become the particular, business and mobile numbers; the
     * extension field is what fills the business number.
     */
    private String cardParticularPhoneNumber = "";
    private String cardPhoneExtension = "";
    private String cardCellularPhoneNumber = "";
    /**
     * False until setDefault(true); toParams copies it as the request's isDefault flag.
     */
    private boolean cardDefault;

    /**
     * The card setters drop the card prefix of the field names, so setAlias writes cardAlias and
     * setFirstName writes cardFirstName. Each writes only its own card field and leaves order
     * fields on the same topic, such as email or phone, untouched.
     */
    public void setAlias(String value) {
        this.cardAlias = value;
    }

    public void setCardType(String value) {
        this.cardCardType = value;
    }

    public void setCardNumber(String value) {
        this.cardCardNumber = value;
    }

    public void setSecurityCode(String value) {
        this.cardSecurityCode = value;
    }

    public void setCardHolder(String value) {
        this.cardCardHolder = value;
    }

    public void setCardBrand(String value) {
        this.cardCardBrand = value;
    }

    public void setFirstName(String value) {
        this.cardFirstName = value;
    }

    public void setLastName(String value) {
        this.cardLastName = value;
    }

    /**
     * This is separate from zipCode above; only this value reaches toParams.
     */
    public void setPostalCode(String value) {
        this.cardPostalCode = value;
    }

    public void setState(String value) {
        this.cardState = value;
    }

    public void setCity(String value) {
        this.cardCity = value;
    }

    public void setDelegationMunicipalityId(String value) {
        this.cardDelegationMunicipalityId = value;
    }

    public void setDelegationMunicipality(String value) {
        this.cardDelegationMunicipality = value;
    }

    public void setNeighbourhood(String value) {
        this.cardNeighbourhood = value;
    }

    public void setNeighborhoodId(String value) {
        this.cardNeighborhoodId = value;
    }

    public void setStateId(String value) {
        this.cardStateId = value;
    }

    public void setOtherNeighborhood(String value) {
        this.cardOtherNeighborhood = value;
    }

    public void setAddress1(String value) {
        this.cardAddress1 = value;
    }

    public void setExteriorNumber(String value) {
        this.cardExteriorNumber = value;
    }

    public void setInteriorNumber(String value) {
        this.cardInteriorNumber = value;
    }

    public void setBuilding(String value) {
        this.cardBuilding = value;
    }

    public void setAddress2(String value) {
        this.cardAddress2 = value;
    }

    public void setAddress3(String value) {
        this.cardAddress3 = value;
    }

    public void setParticularPhoneNumber(String value) {
        this.cardParticularPhoneNumber = value;
    }

    public void setPhoneExtension(String value) {
        this.cardPhoneExtension = value;
    }

    public void setCellularPhoneNumber(String value) {
        this.cardCellularPhoneNumber = value;
    }

    /**
     * Named setDefault rather than setCardDefault; it sets the only card value that is not a
     * String.
     */
    public void setDefault(boolean value) {
        this.cardDefault = value;
    }

    /**
     * The card as the add-card request sends it: the street is address 1, the cross streets
     * addresses 2 and 3, the settlement the delegation or municipality.
     */
    public AddPaymentCardParams toParams() {
        // A new params object is built on each call, so callers can keep the result while the form
        // goes on changing these fields.
        AddPaymentCardParams params = new AddPaymentCardParams();
        // The alias becomes the nickname and the holder name becomes the full name, while first
        // and last name are copied as separate fields.
        params.setNickname(cardAlias);
        params.setCreditCardType(cardCardType);
        params.setCreditCardNumber(cardCardNumber);
        // The security code is sent as the cvv value exactly as stored, with no formatting or
        // length check here.
        params.setCvv(cardSecurityCode);
        params.setFullName(cardCardHolder);
        params.setFirstName(cardFirstName);
        params.setLastName(cardLastName);
        params.setPostalCode(cardPostalCode);
        params.setState(cardState);
        params.setStateId(cardStateId);
        params.setCity(cardCity);
        params.setSettlementId(cardDelegationMunicipalityId);
        params.setSettlement(cardDelegationMunicipality);
        params.setNeighborhood(cardNeighbourhood);
        params.setNeighborhoodId(cardNeighborhoodId);
        params.setOtherNeighborhood(cardOtherNeighborhood);
        params.setStreetName(cardAddress1);
        params.setExteriorNumber(cardExteriorNumber);
        params.setInteriorNumber(cardInteriorNumber);
        params.setBuilding(cardBuilding);
        params.setAdjacentStreet1(cardAddress2);
        params.setAdjacentStreet2(cardAddress3);
        params.setParticularPhoneNumber(cardParticularPhoneNumber);
        params.setBusinessPhoneNumber(cardPhoneExtension);
        params.setMobilePhoneNumber(cardCellularPhoneNumber);
        // This is the last field copied, and the params object is returned without validation, so
        // empty strings reach the request unchanged.
        params.setIsDefault(cardDefault);
        return params;
    }
}
