/*
 * Describes one campaign entry: identifying strings for the campaign and its experience, its
 * state, user group and template names, plus a Payload carrying the products to show.
 */
package mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse;

import java.util.ArrayList;

public class CampaignResponses {
    private String campaignId;
    private String type;
    private String campaignName;
    private String campaignType;
    private String experienceName;
    private String experienceId;
    private String state;
    private String userGroup;
    private String experienceSourceCode;
    /**
     * The getter returns this list itself, not a copy, so a caller's changes show up here.
     */
    private ArrayList<String>templateNames;
    /**
     * Products, carousel data and the product limit live in the payload, which stays null unless
     * set, so check it before reading products.
     */
    private Payload payload;

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getCampaignType() {
        return campaignType;
    }

    public String getExperienceId() {
        return experienceId;
    }

    public String getExperienceName() {
        return experienceName;
    }

    public String getExperienceSourceCode() {
        return experienceSourceCode;
    }

    public Payload getPayload() {
        return payload;
    }

    public String getState() {
        return state;
    }

    public ArrayList<String> getTemplateNames() {
        return templateNames;
    }

    public String getType() {
        return type;
    }

    public String getUserGroup() {
        return userGroup;
    }
}
