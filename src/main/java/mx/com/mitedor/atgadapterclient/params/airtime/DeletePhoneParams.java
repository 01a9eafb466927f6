/*
 * Sends a single phoneId parameter that identifies a phone to delete. Either constructor or the
 * setter sets the id. getParams clears the inherited paramsMap and appends only that value, so the
 * returned map holds at most that one entry.
 */
package mx.com.mitedor.atgadapterclient.params.airtime;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DeletePhoneParams extends BaseParams {
    private String phoneId;

    /**
     * Leaves phoneId null until setPhoneId runs.
     */
    public DeletePhoneParams(){}

    public DeletePhoneParams(String phoneId) {
        this.phoneId = phoneId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("phoneId", phoneId);
        return paramsMap;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    @Override
    public String toString() {
        return "AddPhoneParams{" +
                "phoneId='" + phoneId + '\'' +
                '}';
    }
}
