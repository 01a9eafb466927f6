/*
 * Turns search and listing criteria into request parameters: category, search text, sort,
 * refinements, paging, store filters, seller, dimension and one custom key-value pair. Callers set
 * fields through setters and then call getParams, which clears paramsMap and rebuilds it, so a
 * reused instance reflects only current values. Most string fields are sent only when non-empty,
 * but the paging and force-plp values are always handed on.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class SearchParams extends BaseParams {
    private String categoryId;
    /**
     * The custom key and value are sent as two separate parameters named customUrlParamKey and
     * customUrlParamValue, not as one entry keyed by the custom key. Each is checked on its own,
     * so one can be sent without the other.
     */
    private String customUrlParamKey;
    private String customUrlParamValue;
    private String dimensionName;
    /**
     * Passed on unchanged under the key encryptedFullUrl; this class neither encrypts nor decodes
     * it.
     */
    private String encryptedFullUrl;
    private String favoriteStore;
    private Boolean forcePlp;
    private String groupType;
    private String nearByStore;
    /**
     * Kept as an Integer so an unset value stays null and can be told apart from zero.
     */
    private Integer numberOfItemsperPage;
    private Integer pageNumber;
    private String refinementOptions;
    /**
     * Keys here mix hyphenated names such as search-string with camelCase ones such as sellerId,
     * and each key is written out by hand, so renaming a field does not change its key.
     */
    private String searchString;
    private String sellerId;
    private String sortOption;
    /**
     * Sent under the key st; a null or empty value leaves it out.
     */
    private String st;

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getCustomUrlParamKey() {
        return this.customUrlParamKey;
    }

    public String getCustomUrlParamValue() {
        return this.customUrlParamValue;
    }

    public String getDimensionName() {
        return this.dimensionName;
    }

    public String getEncryptedFullUrl() {
        return this.encryptedFullUrl;
    }

    public String getFavoriteStore() {
        return this.favoriteStore;
    }

    public Boolean getForcePlp() {
        return this.forcePlp;
    }

    public String getGroupType() {
        return this.groupType;
    }

    public String getNearByStore() {
        return this.nearByStore;
    }

    public Integer getNumberOfItemsperPage() {
        return this.numberOfItemsperPage;
    }

    public Integer getPageNumber() {
        return this.pageNumber;
    }

    @Override
    public Map<String, String> getParams() {
        // Stays null unless forcePlp is set, in which case force-plp is passed on as null.
        String forcePlpValue = null;
        this.paramsMap.clear();
        if (!TextUtils.isEmpty(this.categoryId)) {
            appendParameter("category-id", this.categoryId);
        }
        if (!TextUtils.isEmpty(this.searchString)) {
            appendParameter("search-string", this.searchString);
        }
        if (!TextUtils.isEmpty(this.sortOption)) {
            appendParameter("sort-option", this.sortOption);
        }
        if (!TextUtils.isEmpty(this.refinementOptions)) {
            appendParameter("refinement-options", this.refinementOptions);
        }
        // Page number and page size are turned into decimal strings before adding; for example
        // pageNumber 3 becomes "3". A null is passed through as null rather than skipped, unlike
        // the string fields.
        Integer pageNumber = this.pageNumber;
        appendParameter("page-number", pageNumber == null ? null : pageNumber.toString());
        Integer numberOfItemsperPage = this.numberOfItemsperPage;
        appendParameter("number-of-items-per-page", numberOfItemsperPage == null ? null : numberOfItemsperPage.toString());
        Boolean forcePlp = this.forcePlp;
        if (forcePlp != null) {
            // Boolean.toString gives "true" or "false".
            forcePlpValue = forcePlp.toString();
        }
        appendParameter("force-plp", forcePlpValue);
        // From here on, each value is again included only if TextUtils.isEmpty reports it as
        // neither null nor empty.
        if (!TextUtils.isEmpty(this.encryptedFullUrl)) {
            appendParameter("encryptedFullUrl", this.encryptedFullUrl);
        }
        if (!TextUtils.isEmpty(this.st)) {
            appendParameter("st", this.st);
        }
        if (!TextUtils.isEmpty(this.groupType)) {
            appendParameter("group-type", this.groupType);
        }
        if (!TextUtils.isEmpty(this.sellerId)) {
            appendParameter("sellerId", this.sellerId);
        }
        if (!TextUtils.isEmpty(this.favoriteStore)) {
            appendParameter("favoriteStore", this.favoriteStore);
        }
        if (!TextUtils.isEmpty(this.nearByStore)) {
            appendParameter("nearByStore", this.nearByStore);
        }
        if (!TextUtils.isEmpty(this.dimensionName)) {
            appendParameter("dimensionName", this.dimensionName);
        }
        if (!TextUtils.isEmpty(this.customUrlParamKey)) {
            appendParameter("customUrlParamKey", this.customUrlParamKey);
        }
        if (!TextUtils.isEmpty(this.customUrlParamValue)) {
            appendParameter("customUrlParamValue", this.customUrlParamValue);
        }
        // Always false, added last after all the optional filters.
        appendParameter("cleanProductName", Boolean.valueOf(false));
        return this.paramsMap;
    }

    public String getRefinementOptions() {
        return this.refinementOptions;
    }

    public String getSearchString() {
        return this.searchString;
    }

    public String getSellerId() {
        return this.sellerId;
    }

    public String getSortOption() {
        return this.sortOption;
    }

    public String getSt() {
        return this.st;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCustomUrlParamKey(String customUrlParamKey) {
        this.customUrlParamKey = customUrlParamKey;
    }

    public void setCustomUrlParamValue(String customUrlParamValue) {
        this.customUrlParamValue = customUrlParamValue;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public void setEncryptedFullUrl(String encryptedFullUrl) {
        this.encryptedFullUrl = encryptedFullUrl;
    }

    public void setFavoriteStore(String favoriteStore) {
        this.favoriteStore = favoriteStore;
    }

    public void setForcePlp(Boolean forcePlp) {
        this.forcePlp = forcePlp;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setNearByStore(String nearByStore) {
        this.nearByStore = nearByStore;
    }

    public void setNumberOfItemsperPage(Integer numberOfItemsperPage) {
        this.numberOfItemsperPage = numberOfItemsperPage;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRefinementOptions(String refinementOptions) {
        this.refinementOptions = refinementOptions;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSortOption(String sortOption) {
        this.sortOption = sortOption;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
