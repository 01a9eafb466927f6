package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CreditCardParams extends BaseParams {

    private String cardId;
    private String cycle;
    private String filter;

    public String getCardId() {
        return cardId;
    }

    public String getCycle() {
        return cycle;
    }

    public String getFilter() {
        return filter;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("card-id", cardId);
        appendParameter("cycle", cycle);
        appendParameter("filterBy", filter);
        return paramsMap;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
