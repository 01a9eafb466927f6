package mx.com.mitedor.atgadapterclient.params.checkout.clickncollect;

import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Estado cuyas tiendas de recoger en tienda se piden ({{stateId}} en la ruta).
 */
public class CnCStatesParams extends BaseParams {

    private static final String DYNAMIC_STATEID = "{{stateId}}";

    private String stateId;

    public CnCStatesParams() {
    }

    public CnCStatesParams(String stateId) {
        this.stateId = stateId;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        dynamicUrlParams.clear();
        dynamicUrlParams.put(DYNAMIC_STATEID, stateId == null ? "" : stateId);
        return super.getDynamicUrlParams();
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }
}
