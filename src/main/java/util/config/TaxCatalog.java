/*
 * Gson model of the tax regimen catalog stored in the TaxRegimens remote-config value.
 * getTaxElements parses that value on every call and returns the entries allowed for one person
 * type, in catalog order.
 */
package util.config;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.common.AppConstants;
import com.google.gson.annotations.SerializedName;

public class TaxCatalog {

    @SerializedName("catalog")
    private List<TaxElement> catalog;

    @SerializedName("moralCatIds")
    private List<Integer> moralCatIds;

    @SerializedName("physicalCatIds")
    private List<Integer> physicalCatIds;

    /**
     * Fetched from FirebaseManager on each call, with nothing cached between calls.
     */
    private static TaxCatalog getTaxCatalog() {
        FirebaseManager fbm = FirebaseManager.getInstance();
        String jsonTaxCatalog = fbm.getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.TaxRegimens);
        Gson gson = new Gson();
        return gson.fromJson(jsonTaxCatalog, TaxCatalog.class);
    }

    /**
     * The ids are Integers, so contains compares boxed numbers by value. Example: catalog ids 1,
     * 2, 3 with moralCatIds [3, 1] yield [1, 3] for any type other than FISICA.
     */
    public static List<TaxElement> getTaxElements(AppConstants.PersonType personType) {
        List<TaxElement> taxElements = new ArrayList<>();
        TaxCatalog tmpTaxCatalog = getTaxCatalog();
        List<Integer> currentCatalogIds = personType.equals(AppConstants.PersonType.FISICA) ? tmpTaxCatalog.getPhysicalCatIds()
                : tmpTaxCatalog.getMoralCatIds();
        for (TaxElement element : tmpTaxCatalog.getCatalog()) {
            if (currentCatalogIds.contains(element.getId())) {
                taxElements.add(element);
            }
        }
        return taxElements;
    }

    public List<TaxElement> getCatalog() {
        return catalog;
    }

    public List<Integer> getMoralCatIds() {
        return moralCatIds;
    }

    public List<Integer> getPhysicalCatIds() {
        return physicalCatIds;
    }

    public void setCatalog(List<TaxElement> catalog) {
        this.catalog = catalog;
    }

    public void setMoralCatIds(List<Integer> moralCatIds) {
        this.moralCatIds = moralCatIds;
    }

    public void setPhysicalCatIds(List<Integer> physicalCatIds) {
        this.physicalCatIds = physicalCatIds;
    }
}
