/*
 * Carries a service survey answer and exposes it three ways: getParams fills the query map,
 * getDynamicUrlParams maps the ticket placeholder, and toString renders the request body as JSON
 * text. All three read idTicket. The two map builders clear the inherited maps before refilling
 * them, so a repeated call never keeps entries from an earlier call.
 */
package com.mitedor.apigeeshoppings.params.rateService;

import com.mitedor.apigeeshoppings.params.BaseParams;

import java.util.HashMap;
import java.util.Map;

public class RateServiceParams extends BaseParams {

    /**
     * Literal key under which getDynamicUrlParams stores idTicket.
     */
    private static final String DYNAMIC_ITEM_ID = "{{ticketId}}";
    private String response;
    private String suggestion;
    private String id;
    private String idTicket;
    private String folioTicket;
    private String sendDate;
    private String answerDate;
    private String email;

    /**
     * Only response and suggestion get empty defaults. The other fields start as null, which is
     * why toString null-checks each of them.
     */
    public RateServiceParams() {
        super();
        this.response = "";
        this.suggestion = "";
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public String getEmail() {
        return email;
    }

    public String getFolioTicket() {
        return folioTicket;
    }

    public String getId() {
        return id;
    }

    public String getIdTicket() {
        return idTicket;
    }

    @Override
    public Map<String, String> getParams() {
        // surveyCompleted is put on every call, while ticketId is put only when idTicket is
        // non-empty.
        paramsMap.clear();
        if(idTicket != null && !idTicket.isEmpty()) {
            paramsMap.put("ticketId", idTicket);
        }
        paramsMap.put("surveyCompleted", "true");
        return super.getParams();
    }

    public String getResponse() {
        return response;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFolioTicket(String folioTicket) {
        this.folioTicket = folioTicket;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdTicket(String idTicket) {
        this.idTicket = idTicket;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }


    @Override
    public String toString() {
        // Example: with only id "5" and response "4" set, this returns
        // {"information":{"id":"5","sendDate":"","responses":[{"response":"4"}]}}.
        String json = "{\"information\":{";

        if (id != null && !id.isEmpty()) {
            json += "\"id\":\"" + id + "\",";
        }
        if (idTicket != null && !idTicket.isEmpty()) {
            json += "\"idTicket\":\"" + idTicket + "\",";
        }
        if(folioTicket != null && !folioTicket.isEmpty()) {
            json += "\"folioTicket\":\"" + folioTicket + "\",";
        }

        // sendDate is always written. When it is null or empty, answerDate takes its place, or ""
        // when answerDate is also null.
        if(sendDate != null && !sendDate.isEmpty()) {
            json += "\"sendDate\":\"" + sendDate + "\",";
        } else {
            json += "\"sendDate\":\"" + (answerDate != null ? answerDate : "") + "\",";
        }
        if(answerDate != null && !answerDate.isEmpty()) {
            json += "\"answerDate\":\"" + answerDate + "\",";
        }
        if(email != null && !email.isEmpty()) {
            json += "\"email\":\"" + email + "\",";
        }

        json += "\"responses\":[{";

        if(response != null && !response.isEmpty()) {
            json += "\"response\":\"" + response + "\",";
        }
        if(suggestion != null && !suggestion.isEmpty()) {
            json += "\"suggestion\":\"" + suggestion + "\",";
        }

        // The comma after each information field is followed by "responses", so only a comma left
        // by response or suggestion can reach this check. With neither one set, the text ends in
        // "{" and the result contains "responses":[{}].
        if (json.charAt(json.length() - 1) == ',') {
            json = json.substring(0, json.length() - 1);
        }

        json += "}]";

        json += "}}";

        return json;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        // A null idTicket is stored as "" instead of being skipped, so the placeholder key is
        // always present.
        dynamicUrlParams.clear();
        dynamicUrlParams.put(DYNAMIC_ITEM_ID, idTicket != null ? idTicket : "");
        return super.getDynamicUrlParams();
    }
}
