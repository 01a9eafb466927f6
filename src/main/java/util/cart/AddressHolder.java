/*
 * Builds a serializable summary of the checkout's shipping choice from a ShippingAddress, reading
 * session state from AppSession along the way. fromShippingAddress sets the delivery type from the
 * pickup flag and from email verification. It attaches gift-registry event addresses unless the
 * session parameter "eventSetted" equals 1, normalizes the city and joins a one-line address.
 * loadEventAddresses turns the session's user events into event addresses, and withoutAddress
 * supplies the holder used when no address is given.
 */
package util.cart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.ShippingAddress;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.common.AppSession;

public class AddressHolder implements Serializable {

    private HolderType holderType;
    private DeliveryType deliveryType;

    /**
     * eventCount comes from the address's event number. eventListSize is set only when open
     * session events exist but none are attached, and it stays 0 otherwise.
     */
    private int eventCount = 0;
    private int eventListSize = 0;

    /**
     * Starts empty, but fromShippingAddress copies the raw postal code, so it can end up null.
     */
    private String postalCode = "";
    private String state;
    private String city;
    private String addressId;
    private String fullAddress;

    private boolean storePickup;
    private boolean defaultAddress;
    private boolean cpCode;

    private String nickName;
    private List<EventInfoGrAddress> eventAddresses;
    private String storeStateId;

    public enum HolderType {
        HOLDER_ONLY_GIFT_REGISTRY,
        HOLDER_DIGITAL,
        HOLDER_WITHOUT_ADDRESS,
        HOLDER_ADDRESS_ASSOCIATED_TO_GR,
        HOLDER_ADDRESS
    }

    public enum DeliveryType {
        CLICK_AND_COLLECT,
        ADDRESS,
        CLICK_AND_COLLECT_DRIVE
    }

    /**
     * Null input or a null nickname returns withoutAddress. The holder type starts as
     * HOLDER_ADDRESS and can only be raised to HOLDER_ADDRESS_ASSOCIATED_TO_GR below;
     * HOLDER_ONLY_GIFT_REGISTRY and HOLDER_DIGITAL are never chosen here.
     */
    public static AddressHolder fromShippingAddress(ShippingAddress shippingAddress) {
        if (shippingAddress == null || shippingAddress.getNickName() == null)
            return withoutAddress();

        AddressHolder holder = new AddressHolder();

        // Home delivery is ADDRESS. Store pickup is CLICK_AND_COLLECT_DRIVE when the session email
        // is verified and CLICK_AND_COLLECT otherwise.
        if (!shippingAddress.isStorePickup()) {
            holder.setDeliveryType(DeliveryType.ADDRESS);
            holder.setHolderType(HolderType.HOLDER_ADDRESS);
            holder.setNickName(shippingAddress.getNickName());
        } else {
            holder.setHolderType(HolderType.HOLDER_ADDRESS);
            holder.setNickName(shippingAddress.getNickName());
            if (AppSession.getInstance().isEmailVerified()) {
                holder.setDeliveryType(DeliveryType.CLICK_AND_COLLECT_DRIVE);
            } else {
                holder.setDeliveryType(DeliveryType.CLICK_AND_COLLECT);
            }
        }

        // Events already attached to the address take priority, but only while "eventSetted" is
        // absent or not 1. The stored value is cast to int, so it must be an Integer.
        if(shippingAddress.getEventInfoGrAddress() != null && !shippingAddress.getEventInfoGrAddress().isEmpty()
                && (AppSession.getInstance().getSessionParams().get("eventSetted") ==  null
                || (int) AppSession.getInstance().getSessionParams().get("eventSetted") != 1)){
            holder.setEventAddresses(shippingAddress.getEventInfoGrAddress());
            holder.setHolderType(HolderType.HOLDER_ADDRESS_ASSOCIATED_TO_GR);
        } else if (shippingAddress.isStorePickup() && !loadEventAddresses().isEmpty()
                && (AppSession.getInstance().getSessionParams().get("eventSetted") ==  null
                || (int) AppSession.getInstance().getSessionParams().get("eventSetted") != 1)) {
            // A pickup address without its own events falls back to the open events from the
            // session. loadEventAddresses builds a fresh list on each call.
            holder.setEventAddresses(AddressHolder.loadEventAddresses());
            holder.setHolderType(HolderType.HOLDER_ADDRESS_ASSOCIATED_TO_GR);
        } else if (!AddressHolder.loadEventAddresses().isEmpty()){
            // Otherwise only the count of open session events is kept, and the holder type stays
            // as set above. This branch also runs when "eventSetted" is 1.
            holder.setEventListSize(loadEventAddresses().size());
        }

        holder.setDefaultAddress(shippingAddress.isDefault());

        holder.setPostalCode(shippingAddress.getPostalCode());
        holder.setStorePickup(shippingAddress.isStorePickup());
        // Only a store location supplies addressId and the lowercased state, which is empty when
        // missing. For other addresses both stay null.
        if(shippingAddress.getStoreLocationId() != null){
            holder.setAddressId(shippingAddress.getStoreLocationId());

            // Any city containing "guatemala" in any case, such as "Ciudad de Guatemala", becomes
            // "Guatemala". Every other value, null included, becomes "MEXICO".
            if(shippingAddress.getCity() != null && shippingAddress.getCity().toLowerCase().contains("Guatemala".toLowerCase())){
                holder.setCity("Guatemala");
            }else holder.setCity("MEXICO");

            if(shippingAddress.getState() != null){
                holder.setState(shippingAddress.getState().toLowerCase());
            } else holder.setState("");
        }
        else
            if(shippingAddress.getCity() != null && shippingAddress.getCity().toLowerCase().contains("Guatemala".toLowerCase())){
                holder.setCity("Guatemala");
            }else holder.setCity("MEXICO");

        if(shippingAddress.getStoreStateId() != null)
            holder.setStoreStateId(shippingAddress.getStoreStateId());

        holder.setCpCode(shippingAddress.isCpCode());
        holder.setEventCount(shippingAddress.getEventNumber());
        // Null parts become empty strings so the join never prints "null". For example, street
        // "Av. Juarez", exterior "10", colony null, postal code "06000", state "CDMX" and city
        // "Mexico" give "Av. Juarez, 10, , 06000, CDMX, Mexico".
        String street = shippingAddress.getStreet() == null ? "" : shippingAddress.getStreet();
        String exterior = shippingAddress.getExteriorNumber() == null ? "" : shippingAddress.getExteriorNumber();
        String colony = shippingAddress.getColony() == null ? "" : shippingAddress.getColony();
        String postalCode = shippingAddress.getPostalCode() == null ? "" : shippingAddress.getPostalCode();
        String state = shippingAddress.getState() == null ? "" : shippingAddress.getState();
        String city = shippingAddress.getCity() == null ? "" : shippingAddress.getCity();

        holder.setFullAddress(street + ", " + exterior + ", " + colony + ", " + postalCode + ", " + state + ", " + city);

        return holder;
    }

    /**
     * Returns a new list each time, empty when the session has no events or no event list. Each
     * kept event contributes its name, id and recipient index.
     */
    public static List<EventInfoGrAddress> loadEventAddresses() {
        GetUserEventsDto dto = AppSession.getUserEvents();
        List<EventInfoGrAddress> eventsList = new ArrayList<>();

        if (dto == null || dto.getEventList() == null)
            return new ArrayList<>();

        for (EventInfoDto event : dto.getEventList()) {
            // Events whose status is "Closed", "Cerrado", "Suspendido" or "Suspendido por Tiempo"
            // are dropped. The status is compared with equals, so it must not be null.
            if(!event.getEventStatus().equals("Closed") && !event.getEventStatus().equals("Cerrado") && !event.getEventStatus().equals("Suspendido") && !event.getEventStatus().equals("Suspendido por Tiempo")) {
                EventInfoGrAddress address = new EventInfoGrAddress();
                address.setEventName(event.getEventName());
                address.setEventId(event.getEventId());
                address.setRecipientIndex(event.getRecipientIndex());
                eventsList.add(address);
            }
        }
        return eventsList;
    }

    /**
     * Fallback holder with HOLDER_WITHOUT_ADDRESS and no delivery type; every other field keeps
     * its default.
     */
    public static AddressHolder withoutAddress() {
        AddressHolder holder = new AddressHolder();
        holder.setHolderType(HolderType.HOLDER_WITHOUT_ADDRESS);
        holder.setDeliveryType(null);
        return holder;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setStorePickup(boolean storePickup) {
        this.storePickup = storePickup;
    }

    public void setStoreStateId(String storeStateId) {
        this.storeStateId = storeStateId;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setEventListSize(int eventListSize) {this.eventListSize = eventListSize;}

    public String getFullAddress() {
        return fullAddress;
    }

    public String getCity() {
        return city;
    }

    public String getNickName() {
        return nickName;
    }

    public int getEventCount() {
        return eventCount;
    }

    public List<EventInfoGrAddress> getEventAddresses() {
        return eventAddresses;
    }

    public HolderType getHolderType() {
        return holderType;
    }

    /**
     * Returns addressId, which fromShippingAddress fills only from a store location id.
     */
    public String getId() {
        return addressId;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStoreStateId() {
        return storeStateId;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public int getEventListSize() {return eventListSize;}

    public boolean isCpCode() {
        return cpCode;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public boolean isStorePickup() {
        return storePickup;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setCpCode(boolean cpCode) {
        this.cpCode = cpCode;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setEventAddresses(List<EventInfoGrAddress> eventAddresses) {
        this.eventAddresses = eventAddresses;
    }

    public void setHolderType(HolderType holderType) {
        this.holderType = holderType;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
