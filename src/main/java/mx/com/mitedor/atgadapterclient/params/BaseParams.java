package mx.com.mitedor.atgadapterclient.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the request params: subclasses fill paramsMap (sent as query or form parameters) and
 * dynamicUrlParams (placeholder text of the endpoint path mapped to its value).
 */
public class BaseParams implements ParamsGenerator {

    protected HashMap<String, String> dynamicUrlParams = new HashMap<>();
    protected HashMap<String, String> paramsMap = new HashMap<>();

    /**
     * A null value adds no key, so the request never carries a null parameter.
     */
    protected void appendParameter(String key, Object value) {
        if (value != null) {
            paramsMap.put(key, String.valueOf(value));
        }
    }

    @Override
    public Map<String, String> getParams() {
        return paramsMap;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        return dynamicUrlParams;
    }
}
