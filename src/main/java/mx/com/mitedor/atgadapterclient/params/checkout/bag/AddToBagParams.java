/*
 * Collects the fields of an add-to-bag request as plain values and turns them into a string map in
 * getParams. Setters fill the fields in any order and validate nothing. getParams reads all fields
 * when it is called, so the map reflects their state at that moment. Each map key matches its
 * field name exactly.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.bag;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AddToBagParams extends BaseParams {

    private String productId;

    private String catalogRefIds;

    private String productType;

    /**
     * Kept as a string and handed to the map unchanged, so no numeric check happens in this class.
     */
    private String quantity;

    private String eddZipCode;

    /**
     * Boxed, so it can stay unset: null is a separate state from false, and getSpecialSaleItem
     * returns it as stored, so unboxing the result without a null check throws
     * NullPointerException.
     */
    private Boolean isSpecialSaleItem;

    private String estimatedDeliveryDate;

    private String productIds;

    private String productTypes;

    private String parentGWPProduct;


    private String promotionalGiftMessage;

    public String getCatalogRefIds() {
        return catalogRefIds;
    }

    public String getEddZipCode() {
        return eddZipCode;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing the shared paramsMap first means it holds only the entries added below, with
        // nothing left over from an earlier call.
        paramsMap.clear();

        // All eleven fields are appended on every call, unset ones included, so whatever
        // appendParameter does with null applies to each of them.
        appendParameter("productId", productId);
        appendParameter("catalogRefIds", catalogRefIds);
        appendParameter("productType", productType);
        appendParameter("quantity", quantity);
        appendParameter("eddZipCode", eddZipCode);
        appendParameter("isSpecialSaleItem", isSpecialSaleItem);
        appendParameter("estimatedDeliveryDate", estimatedDeliveryDate);
        appendParameter("productIds", productIds);
        appendParameter("productTypes", productTypes);
        appendParameter("parentGWPProduct", parentGWPProduct);
        appendParameter("promotionalGiftMessage", promotionalGiftMessage);

        // Returns the inherited map object itself, not a copy, so the next getParams call clears
        // and refills the same map that a caller may still hold.
        return paramsMap;
    }

    public String getParentGWPProduct() {
        return parentGWPProduct;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductIds() {
        return productIds;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductTypes() {
        return productTypes;
    }

    public String getPromotionalGiftMessage() {
        return promotionalGiftMessage;
    }

    public String getQuantity() {
        return quantity;
    }

    public Boolean getSpecialSaleItem() {
        return isSpecialSaleItem;
    }

    public void setCatalogRefIds(String catalogRefIds) {
        this.catalogRefIds = catalogRefIds;
    }

    public void setEddZipCode(String eddZipCode) {
        this.eddZipCode = eddZipCode;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public void setParentGWPProduct(String parentGWPProduct) {
        this.parentGWPProduct = parentGWPProduct;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductTypes(String productTypes) {
        this.productTypes = productTypes;
    }

    public void setPromotionalGiftMessage(String promotionalGiftMessage) {
        this.promotionalGiftMessage = promotionalGiftMessage;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSpecialSaleItem(Boolean specialSaleItem) {
        isSpecialSaleItem = specialSaleItem;
    }
}
