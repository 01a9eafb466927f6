/*
 * Sends one ticket id in two ways. getParams puts it in the parameter map under "ticketID" only
 * when it is non-empty, while getDynamicUrlParams always stores it under the {{ticketID}}
 * placeholder key, using "" for null. Both methods clear the inherited map before filling it, so
 * each call reflects only the current ticketID.
 */
package com.mitedor.apigeeshoppings.params.trackServiceItem;

import com.mitedor.apigeeshoppings.params.BaseParams;

import java.util.HashMap;
import java.util.Map;

public class TrackServiceItemParams extends BaseParams {

    private static final String DYNAMIC_ITEM_ID = "{{ticketID}}";
    private String ticketID;


    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        if(ticketID != null && !ticketID.isEmpty()) {
            paramsMap.put("ticketID", ticketID);
        }
        return super.getParams();
    }

    public String getTicketID() {
        return ticketID;
    }

    public void setTicketID(String ticketID) {
        this.ticketID = ticketID;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        dynamicUrlParams.clear();
        dynamicUrlParams.put(DYNAMIC_ITEM_ID, ticketID != null ? ticketID : "");
        return super.getDynamicUrlParams();
    }
}
