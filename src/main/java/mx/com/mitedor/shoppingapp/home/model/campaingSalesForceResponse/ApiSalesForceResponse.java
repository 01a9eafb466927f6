/*
 * Top of the campaign response tree: an id, a resolved user id and a list of campaign entries,
 * exposed through getters only.
 */
package mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse;

import java.util.ArrayList;

public class ApiSalesForceResponse {

    private String id;
    private String resolvedUserId;
    private ArrayList<CampaignResponses> campaignResponses;


    public ArrayList<CampaignResponses> getCampaignResponses() {
        return campaignResponses;
    }

    public String getId() {
        return id;
    }

    public String getResolvedUserId() {
        return resolvedUserId;
    }
}
