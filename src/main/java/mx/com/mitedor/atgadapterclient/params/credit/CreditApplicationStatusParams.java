/*
 * Sends an application number as a query parameter, either supplied at construction or set later.
 * getParams clears the inherited map, adds the one entry and returns through the base getParams.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CreditApplicationStatusParams extends BaseParams {

    private String applicationNumber;

    public CreditApplicationStatusParams(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public CreditApplicationStatusParams() {
        applicationNumber = null;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("applicationNumber", applicationNumber);
        // Unlike CardApplicationStatusParams, which returns the map directly, this goes through
        // the base getParams after filling the map.
        return super.getParams();
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }
}
