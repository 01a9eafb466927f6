/*
 * Holds one page of a predetermined product list: a price ordering value, a category id, paging
 * counters, the categories and the items, with plain getters and setters and no parcelling.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetPredeterminedProductListDto
        extends AtgAdapterDto {

    public GetPredeterminedProductListDto() {
    }

    /**
     * The numeric fields default to 0 when never set, so a 0 cannot be told apart from a missing
     * value.
     */
    private double priceOrder;
    private String categoryId;
    private int totalRecords;
    private int recordsPerPage;
    private int currentPage;
    /**
     * Unlike the lists in the other DTOs here, these two start as null, so callers must check for
     * null before iterating until a setter has stored a list.
     */
    private List<Category> categoryList = null;
    private List<ArticleDto> itemsInfo = null;

    public String getCategoryId() {
        return categoryId;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<ArticleDto> getItemsInfo() {
        return itemsInfo;
    }

    public double getPriceOrder() {
        return priceOrder;
    }

    public int getRecordsPerPage() {
        return recordsPerPage;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setItemsInfo(List<ArticleDto> itemsInfo) {
        this.itemsInfo = itemsInfo;
    }

    public void setPriceOrder(double priceOrder) {
        this.priceOrder = priceOrder;
    }

    public void setRecordsPerPage(int recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
