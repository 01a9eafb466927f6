/*
 * Describes a transfer-options request for an event owner: a partial or closure transfer and
 * whether physical and digital wallets are active. getParams turns the enum into its lower-case
 * wire text and the two flags into "true" or "false" before handing the map to BaseParams.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class TransferenceOptionsParams extends BaseParams {
    private String eventId;
    private String eventOwnerId;
    private TransferenceType type;
    private boolean activatePhysicalWallet;
    private boolean activeDigitalWallet;

    public String getEventId() {
        return eventId;
    }

    public String getEventOwnerId() {
        return eventOwnerId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        // type must be set beforehand: getType is called on it directly, so a null type throws
        // NullPointerException here. CLOSURE, for example, is sent as "closure".
        appendParameter("type", type.getType());
        appendParameter("eventOwnerId", eventOwnerId);
        appendParameter("activatePhysicalWallet", activatePhysicalWallet ? "true" : "false");
        appendParameter("activeDigitalWallet", activeDigitalWallet ? "true" : "false");
        return super.getParams();
    }

    public TransferenceType getType() {
        return type;
    }

    public boolean isActivatePhysicalWallet() {
        return activatePhysicalWallet;
    }

    public boolean isActiveDigitalWallet() {
        return activeDigitalWallet;
    }

    public void setActivatePhysicalWallet(boolean activatePhysicalWallet) {
        this.activatePhysicalWallet = activatePhysicalWallet;
    }

    public void setActiveDigitalWallet(boolean activeDigitalWallet) {
        this.activeDigitalWallet = activeDigitalWallet;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventOwnerId(String eventOwnerId) {
        this.eventOwnerId = eventOwnerId;
    }

    public void setType(TransferenceType type) {
        this.type = type;
    }

    /**
     * Maps each transfer kind to the lower-case text the request carries, which is kept apart from
     * the constant names.
     */
    public enum TransferenceType {
        PARTIAL("partial"),
        CLOSURE("closure");

        private final String type;

        TransferenceType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }


}
