/*
 * Builds the request map for one page of products from a predetermined list, with category and
 * price-order options. getParams clears the inherited paramsMap, appends all four String fields
 * and returns the base class's getParams result.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class PredeterminateListProductParams extends BaseParams {

    private String categoryId;
    private String currentPage;
    private String predeterminedListId;
    private String priceOrder;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        // All four values go to appendParameter whether or not they were set, with none of the
        // null checks that GiftsParams uses, so an unset field is handed on as null and its
        // treatment rests on appendParameter.
        appendParameter("predeterminedListId", predeterminedListId);
        appendParameter("currentPage", currentPage);
        appendParameter("categoryId", categoryId);
        appendParameter("priceOrder", priceOrder);
        return super.getParams();
    }

    public String getPredeterminedListId() {
        return predeterminedListId;
    }

    public String getPriceOrder() {
        return priceOrder;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPredeterminedListId(String predeterminedListId) {
        this.predeterminedListId = predeterminedListId;
    }

    public void setPriceOrder(String priceOrder) {
        this.priceOrder = priceOrder;
    }
}
