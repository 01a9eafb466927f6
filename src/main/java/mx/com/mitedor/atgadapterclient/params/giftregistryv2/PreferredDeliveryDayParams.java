package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Locale;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class PreferredDeliveryDayParams extends BaseParams{

    private String eventId;
    private Integer postalCode;
    private String preferredDeliveryDayOpted;

    public String getEventId() {
        return eventId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("preferredDeliveryDayOpted", preferredDeliveryDayOpted);
        // postalCode is held as an Integer, not a String, so it is padded back to five digits before
        // it is sent. For example, "01000" parsed to an Integer becomes 1000 and is sent as "01000".
        appendParameter("postalCode", postalCode == null ? null : String.format(Locale.ROOT, "%05d", postalCode));
        return super.getParams();
    }

    public Integer getPostalCode() {
        return postalCode;
    }

    public String getPreferredDeliveryDayOpted() {
        return preferredDeliveryDayOpted;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPostalCode(Integer postalCode) {
        this.postalCode = postalCode;
    }

    public void setPreferredDeliveryDayOpted(String preferredDeliveryDayOpted) {
        this.preferredDeliveryDayOpted = preferredDeliveryDayOpted;
    }
}
