/*
 * Builds the query parameters for the one-page checkout call from a set of flags and two strings.
 * Setters store values, and getParams rebuilds the inherited paramsMap from the current fields on
 * every call, in a fixed order. It then hands the map to the base getParams.
 */
package mx.com.mitedor.atgadapterclient.params.checkoutonepage;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class OnePageParams extends BaseParams {

    /**
     * Starts as true, so "rerrange" is sent as true unless setRerrange(false) is called. The key
     * uses the same spelling as the field.
     */
    private boolean rerrange = true;

    private boolean setDefault;

    private String deviceId;

    private String source;

    private boolean vplCallRequired;

    private boolean eddCallRequired;

    private boolean defaultShipping;

    private boolean isPackageSelected;

    /**
     * These two are Boolean wrappers, so they stay null until set. The primitive flags above
     * default to false. How a null reaches the map is decided by appendParameter.
     */
    private Boolean callOpcOrder;

    private Boolean callNewOpcService;

    public Boolean getCallNewOpcService() {
        return callNewOpcService;
    }

    public Boolean getCallOpcOrder() {
        return callOpcOrder;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public Map<String, String> getParams() {
        // The map is inherited and reused, so it is emptied first. Without this, a second call
        // would keep entries from the first.
        paramsMap.clear();
        appendParameter("vplCallRequired", vplCallRequired);
        appendParameter("source", source);
        appendParameter("deviceId", deviceId);
        appendParameter("isPackageSelected", isPackageSelected);
        appendParameter("eddCallRequired", eddCallRequired);
        appendParameter("setDefault", setDefault);
        // The wire key is "setDefaultShipping", not the field name defaultShipping. Renaming one
        // without the other changes what the server receives.
        appendParameter("setDefaultShipping", defaultShipping);
        appendParameter("rerrange", rerrange);
        appendParameter("callNewOpcService", callNewOpcService);
        appendParameter("callOpcOrder", callOpcOrder);
        // The result comes from the base getParams after the map is filled, so any processing done
        // there applies to these entries.
        return super.getParams();
    }

    public boolean isDefaultShipping() {
        return defaultShipping;
    }

    public boolean isEddCallRequired() {
        return eddCallRequired;
    }

    public boolean isPackageSelected() {
        return isPackageSelected;
    }

    public boolean isSetDefault() {
        return setDefault;
    }

    public String isSource() {
        return source;
    }

    public boolean isVplCallRequired() {
        return vplCallRequired;
    }

    public void setCallNewOpcService(Boolean callNewOpcService) {
        this.callNewOpcService = callNewOpcService;
    }

    public void setCallOpcOrder(Boolean callOpcOrder) {
        this.callOpcOrder = callOpcOrder;
    }

    public void setDefaultShipping(boolean defaultShipping) {
        this.defaultShipping = defaultShipping;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEddCallRequired(boolean eddCallRequired) {
        this.eddCallRequired = eddCallRequired;
    }

    /**
     * The setter drops the "is" prefix, but the field and the key "isPackageSelected" keep it.
     */
    public void setPackageSelected(boolean isPackageSelected) {
        this.isPackageSelected = isPackageSelected;
    }

    public void setRerrange(boolean rerrange) {
        this.rerrange = rerrange;
    }

    public void setSetDefault(boolean setDefault) {
        this.setDefault = setDefault;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVplCallRequired(boolean vplCallRequired) {
        this.vplCallRequired = vplCallRequired;
    }

}
