/*
 * Sends a single collection identifier as a query parameter, rebuilding the inherited map on each
 * getParams call.
 */
package mx.com.mitedor.atgadapterclient.params.collection;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CollectionParams extends BaseParams {

    private String collectionID;

    public String getCollectionID() {
        return collectionID;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        // The key is hyphenated ("collection-id") and differs from the field name.
        appendParameter("collection-id", collectionID);
        return paramsMap;
    }

    public void setCollectionID(String collectionID) {
        this.collectionID = collectionID;
    }

}
