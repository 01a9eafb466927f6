/*
 * Sends an application number as the "applicationNumber" query parameter. Callers either pass it
 * to the constructor or set it afterwards. getParams clears the inherited map, adds this one entry
 * and returns the map without calling the base getParams.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CardApplicationStatusParams extends BaseParams {

    private String applicationNumber;

    public CardApplicationStatusParams(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    /**
     * The no-argument form leaves the number null until setApplicationNumber is called.
     */
    public CardApplicationStatusParams() {
        applicationNumber=null;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("applicationNumber", applicationNumber);
        return paramsMap;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    @Override
    public String toString() {
        // With the number "A1" this yields CardApplicationStatusParams{applicationNumber='A1'}.
        return "CardApplicationStatusParams{" +
                "applicationNumber='" + applicationNumber + '\'' +
                '}';
    }
}
