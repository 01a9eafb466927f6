/*
 * Gson model of the CFDI catalog JSON held in the CfdiCatalog2022 remote-config value. Each static
 * call fetches and parses that value again, with nothing cached. getCfdiElements narrows the full
 * catalog to the entries whose ids are listed for one person type.
 */
package util.config;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.common.AppConstants;
import com.google.gson.annotations.SerializedName;

public class CfdiCatalog {

    @SerializedName("catalog")
    private List<CfdiElement> catalog;

    @SerializedName("moralCatIds")
    private List<String> moralCatIds;

    @SerializedName("physicalCatIds")
    private List<String> physicalCatIds;

    /**
     * Returns the unfiltered list, in the order of the JSON "catalog" array.
     */
    public static List<CfdiElement> getAllCfdiElements() {
        return getCfdiCatalog().getCatalog();
    }

    private static CfdiCatalog getCfdiCatalog() {
        FirebaseManager fbm = FirebaseManager.getInstance();
        String jsonCfdiCatalog = fbm.getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.CfdiCatalog2022);
        Gson gson = new Gson();
        return gson.fromJson(jsonCfdiCatalog, CfdiCatalog.class);
    }

    /**
     * FISICA selects physicalCatIds and any other type selects moralCatIds. Output order follows
     * the catalog, not the id list. Example: catalog ids X, Y, Z with physicalCatIds [Z, X] yields
     * [X, Z] for FISICA. Matching uses String equality, so case and spacing must agree exactly.
     */
    public static List<CfdiElement> getCfdiElements(AppConstants.PersonType personType) {
        List<CfdiElement> cfdiElements = new ArrayList<>();
        CfdiCatalog tmpCfdiCatalog = getCfdiCatalog();
        List<String> currentCatalogIds = personType.equals(AppConstants.PersonType.FISICA) ? tmpCfdiCatalog.getPhysicalCatIds()
                : tmpCfdiCatalog.getMoralCatIds();
        for (CfdiElement element : tmpCfdiCatalog.getCatalog()) {
            if (currentCatalogIds.contains(element.getId())) {
                cfdiElements.add(element);
            }
        }
        return cfdiElements;
    }

    public List<CfdiElement> getCatalog() {
        return catalog;
    }

    public List<String> getMoralCatIds() {
        return moralCatIds;
    }

    public List<String> getPhysicalCatIds() {
        return physicalCatIds;
    }

    public void setCatalog(List<CfdiElement> catalog) {
        this.catalog = catalog;
    }

    public void setMoralCatIds(List<String> moralCatIds) {
        this.moralCatIds = moralCatIds;
    }

    public void setPhysicalCatIds(List<String> physicalCatIds) {
        this.physicalCatIds = physicalCatIds;
    }
}
