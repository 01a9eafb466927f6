package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Parameters class to get the status of a credit card
 */
public class StatusCardApplyParams extends BaseParams {
    private static final String DYNAMIC_APPLICATION_ID = "{applicationId}";
    private String applicationId;

    /**
     * Gets the application identifier
     *
     * @return
     */
    public String getApplicationId() {
        return this.applicationId;
    }

    /**
     * Sets the application identifier
     *
     * @param applicationId
     */
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        // Clearing first leaves the single placeholder entry as the only one in the map.
        this.dynamicUrlParams.clear();
        // A null applicationId becomes "" so the "{applicationId}" key is always present. The
        // value is never null.
        this.dynamicUrlParams.put(DYNAMIC_APPLICATION_ID, (this.applicationId == null ? "" : this.applicationId));
        return super.getDynamicUrlParams();
    }
}
