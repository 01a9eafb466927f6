/*
 * Mutable holder for one delivery choice, passed through the adapters' listener callbacks and
 * turned into request parameters by DeliveryPresenter. The store flag decides which fields count.
 * A store is sent by location id, module id and state id, and a profile address by nickname or
 * address id. The event fields attach a gift-registry event to either kind. No field is checked or
 * defaulted here, so strings start null and flags start false.
 */
package util.delivery4;

public class DeliverySelection {

    private String locationId;
    /**
     * DeliveryPresenter treats null or empty as no event attached.
     */
    private String eventId;
    private String nickname;
    private String addressId;
    private String selectedStateId;
    /**
     * Kept as text. DeliveryPresenter sends "1" when this is null and an event is attached.
     */
    private String eventRecipientIndex;
    private String moduleCnC;
    private String shippingName;
    private String shippingType;
    private String eventStatus;
    private boolean defaultAddress;
    /**
     * true sends saveAddress and setDefaultMethod down their store branches.
     */
    private boolean store;

    public String getAddressId() {
        return addressId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getShippingType() {
        return shippingType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getModuleCnC() {
        return moduleCnC;
    }

    public String getEventRecipientIndex() {
        return eventRecipientIndex;
    }

    public String getSelectedStateId() {
        return selectedStateId;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public boolean isStore() {
        return store;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setModuleCnC(String moduleCnC) {
        this.moduleCnC = moduleCnC;
    }

    public void setEventRecipientIndex(String eventRecipientIndex) {
        this.eventRecipientIndex = eventRecipientIndex;
    }

    public void setSelectedStateId(String selectedStateId) {
        this.selectedStateId = selectedStateId;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setStore(boolean store) {
        this.store = store;
    }
}
