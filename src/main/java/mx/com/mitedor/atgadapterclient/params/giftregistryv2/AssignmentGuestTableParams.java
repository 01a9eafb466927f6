/*
 * Describes assigning a guest or companion to a table seat, or removing them, and turns that into
 * a request parameter map. The nested AssigmentAction enum supplies the lowercase action word that
 * is sent. All seven values are passed to appendParameter on every call, and the action is
 * resolved through its getter.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AssignmentGuestTableParams extends BaseParams {

    private String eventId;
    private String tableId;
    private String guestId;
    private String companionId;
    private String ownerId;
    private String seatNumber;
    private AssigmentAction action;

    public AssigmentAction getAction() {
        return action;
    }

    public String getCompanionId() {
        return companionId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getGuestId() {
        return guestId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public Map<String, String> getParams() {
        // Cleared first, so values from a previous build are not carried over.
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("tableId", tableId);
        appendParameter("guestId", guestId);
        appendParameter("companionId", companionId);
        appendParameter("ownerId", ownerId);
        // action is dereferenced here, so setAction must be called before getParams or a
        // NullPointerException is thrown.
        appendParameter("action", action.getAction());
        appendParameter("seatNumber", seatNumber);
        return super.getParams();
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getTableId() {
        return tableId;
    }

    public void setAction(AssigmentAction action) {
        this.action = action;
    }

    public void setCompanionId(String companionId) {
        this.companionId = companionId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * Each constant maps to the lowercase word sent as the action parameter: ASSIGN gives "assign"
     * and REMOVE gives "remove".
     */
    public enum AssigmentAction {
        ASSIGN("assign"), REMOVE("remove");
        private String action;

        AssigmentAction(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }
}
