/*
 * Holds paging, sorting, search and review id values for product review requests and exposes them
 * three ways. getParams fills a map for listing, getSearchParams builds a fresh map for search,
 * and getDynamicUrlParams supplies the review id as a URL placeholder.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ProductReviewsParams extends BaseParams {
    private String limit;
    private String offset;
    /**
     * Declares its own map, which hides the inherited paramsMap, so getParams and getParamsMap
     * work on this map and not on the field BaseParams uses.
     */
    private HashMap<String, String> paramsMap = new HashMap<>();
    private String q;
    private String reviewId;
    private String sku;
    private String sort;
    private String ugcType;

    public String getLimit() {
        return this.limit;
    }

    /**
     * Any parse failure returns 0, including null or text such as "abc"; "20" gives 20. The offset
     * and review id helpers follow the same rule.
     */
    public int getLimitInt() {
        try {
            return Integer.parseInt(this.limit);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getOffset() {
        return this.offset;
    }

    public int getOffsetInt() {
        try {
            return Integer.parseInt(this.offset);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing makes each call report only the four current values; keys are added even when
        // their value is null, which HashMap allows.
        if (getParamsMap() != null) {
            getParamsMap().clear();
        }
        getParamsMap().put("sku", this.sku);
        getParamsMap().put("offset", getOffset());
        getParamsMap().put("limit", getLimit());
        getParamsMap().put("sort", getSort());
        return getParamsMap();
    }

    public HashMap<String, String> getParamsMap() {
        return this.paramsMap;
    }

    public String getQ() {
        return this.q;
    }

    public String getReviewId() {
        return this.reviewId;
    }

    public int getReviewIntId() {
        try {
            return Integer.parseInt(this.reviewId);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A new map is built on each call, so it never holds entries from getParams; offset and
     * reviewId are not part of it.
     */
    public Map<String, String> getSearchParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("q", getQ());
        hashMap.put("sku", getSku());
        hashMap.put("limit", getLimit());
        hashMap.put("ugcType", getUgcType());
        hashMap.put("sort", getSort());
        return hashMap;
    }

    public String getSku() {
        return this.sku;
    }

    public String getSort() {
        return this.sort;
    }

    public String getUgcType() {
        return this.ugcType;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setParamsMap(HashMap<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setUgcType(String ugcType) {
        this.ugcType = ugcType;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        String reviewId = this.reviewId;
        if (reviewId != null) {
            // Only a non-null id is added; when the id is null, any entry already stored under
            // this placeholder is kept.
            this.dynamicUrlParams.put("{{reviewId}}", reviewId);
        }
        return super.getDynamicUrlParams();
    }
}
