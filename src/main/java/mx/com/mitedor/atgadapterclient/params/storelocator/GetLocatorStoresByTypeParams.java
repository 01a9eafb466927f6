/*
 * Wraps a store-locator store type and exposes it as the request parameter store-type. The value
 * is set through either the constructor or the setter.
 */
package mx.com.mitedor.atgadapterclient.params.storelocator;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetLocatorStoresByTypeParams extends BaseParams{
    private String storeType;

    public GetLocatorStoresByTypeParams() {
        this.storeType = null;
    }

    public GetLocatorStoresByTypeParams(String storeType) {
        this.storeType = storeType;
    }

    @Override
    public Map<String, String> getParams() {
        // The inherited map is emptied first so no entry from an earlier call remains; note the
        // hyphenated key, unlike the field name.
        paramsMap.clear();
        appendParameter("store-type", storeType);
        return  paramsMap;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    @Override
    public String toString() {
        return "GetLocatorStoresByTypeParams{" +
                "storeType='" + storeType + '\'' +
                '}';
    }
}
