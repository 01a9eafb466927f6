/*
 * Collects the fields of a gift-registry gift request and turns them into a key/value map through
 * getParams, which rebuilds the inherited paramsMap on every call. eventId is always appended.
 * Each other field is appended only when it is non-null, so an unset field leaves no key. Callers
 * set fields through the setters and then call getParams, and the getters read the fields back.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GiftsParams extends BaseParams {

    private String addressId;
    private String eventId;
    private String giftItemIds;
    /**
     * Sent under the key "giftItemId", so the map key differs from this field's name.
     */
    private String gitItemId;
    private String isFavourite;
    private String modeId;
    private String modeOfDelivery;
    private String quantity;

    public String getAddressId() {
        return addressId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getGiftItemIds() {
        return giftItemIds;
    }

    public String getGitItemId() {
        return gitItemId;
    }

    public String getIsFavourite() {
        return isFavourite;
    }

    public String getModeId() {
        return modeId;
    }

    public String getModeOfDelivery() {
        return modeOfDelivery;
    }

    @Override
    public Map<String, String> getParams() {
        // The map is inherited and reused, so clearing it first drops keys from an earlier call;
        // without it, a field set to null after one call would still be sent with its old value.
        paramsMap.clear();
        appendParameter("eventId", eventId);
        if (giftItemIds != null)
            appendParameter("giftItemIds", giftItemIds);
        if (modeOfDelivery != null)
            appendParameter("modeOfDelivery", modeOfDelivery);
        if (addressId != null)
            appendParameter("addressId", addressId);
        if (gitItemId != null)
            appendParameter("giftItemId", gitItemId);
        if (isFavourite != null)
            appendParameter("isFavourite", isFavourite);
        if (quantity != null)
            appendParameter("quantity", quantity);
        if (modeId != null)
            appendParameter("modeId", modeId);
        // Returns the inherited map itself rather than the base getParams result, so the caller
        // holds the same map that the next call clears and refills.
        return paramsMap;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGiftItemIds(String giftItemIds) {
        this.giftItemIds = giftItemIds;
    }

    public void setGitItemId(String gitItemId) {
        this.gitItemId = gitItemId;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public void setModeOfDelivery(String modeOfDelivery) {
        this.modeOfDelivery = modeOfDelivery;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
