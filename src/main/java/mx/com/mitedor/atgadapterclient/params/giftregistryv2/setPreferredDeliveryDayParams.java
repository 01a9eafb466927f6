/*
 * Builds the request that saves preferred delivery days for an event as a hand-written JSON array
 * string in a single saveDayoftheWeekInfo parameter. Only the first PreferredDeliveryDays entry in
 * the list is read; its address id and quoted day names go into the JSON, and further entries are
 * ignored.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class setPreferredDeliveryDayParams extends BaseParams {
    private String eventId;
    private String addressId;
    private ArrayList<PreferredDeliveryDays> saveDayoftheWeekInfo;

    public String getAddressId() {
        return addressId;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public Map<String, String> getParams() {
        StringBuilder daysStr = new StringBuilder();
        // This local shadows the addressId field: it takes the address of the first list entry and
        // is used only when at least one day was found.
        String addressId = "";

        if (saveDayoftheWeekInfo != null && saveDayoftheWeekInfo.size() > 0) {
            PreferredDeliveryDays preferredDeliveryDaysGiftRegistryResponse = saveDayoftheWeekInfo.get(0);
            addressId = preferredDeliveryDaysGiftRegistryResponse.getAddressId();

            for (String day : preferredDeliveryDaysGiftRegistryResponse.getDays()) {
                daysStr.append("\"").append(day).append("\",");
            }
            // Drops the trailing comma, so days A and B give "A","B".
            if (daysStr.length() > 0) {
                daysStr.deleteCharAt(daysStr.length() - 1);
            }
        }

        paramsMap.clear();
        appendParameter("eventId", getEventId());
        // With no days, because the list is null, empty or its first entry has no days, the JSON
        // falls back to the addressId field and an empty days array.
        if (TextUtils.isEmpty(daysStr)) {
            appendParameter("saveDayoftheWeekInfo", "[{\"addressId\": \"" + this.addressId + "\", \"days\": [] } ]");
        } else {
            appendParameter("saveDayoftheWeekInfo", "[{\"addressId\": \"" + addressId + "\", \"days\": [" + daysStr + "] } ]");
        }
        return super.getParams();
    }

    public ArrayList<PreferredDeliveryDays> getSaveDayoftheWeekInfo() {
        return saveDayoftheWeekInfo;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setSaveDayoftheWeekInfo(ArrayList<PreferredDeliveryDays> saveDayoftheWeekInfo) {
        this.saveDayoftheWeekInfo = saveDayoftheWeekInfo;
    }
}
