/*
 * Holds an alias and a nullable Boolean enabled flag through plain accessors, and overrides
 * neither map-building method, so what gets sent is whatever BaseParams builds.
 */
package mx.com.mitedor.atgadapterclient.params.credit.hub;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ScheduledParams extends BaseParams {

    private String alias;
    private Boolean enabled;

    public String getAlias() {
        return alias;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
