/*
 * Collects the details of one SKU to add to an event and exposes them as a request parameter map.
 * Unlike the guest parameters, getParams passes every field to appendParameter without any check,
 * in a fixed order, so a field that was never set reaches appendParameter as null. Quantity, like
 * the other fields, is held as a String, so nothing in this class does numeric checks.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AddItemToEventParams extends BaseParams {

    private String eventId;
    private String skuId;
    private String skuName;
    private String departmentId;
    /**
     * Quantity is kept as the text that is sent, for example "2". It is neither parsed nor
     * range-checked here.
     */
    private String quantity;
    private String imageURL;
    private String color;
    private String size;
    private String texture;
    private String material;
    private String productId;

    public String getColor() {
        return color;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getMaterial() {
        return material;
    }

    @Override
    public Map<String, String> getParams() {
        // Reset before each build, so repeated calls reflect only the current field values.
        paramsMap.clear();
        // All eleven fields go through appendParameter, so how it handles null or empty values
        // decides which keys actually appear.
        appendParameter("eventId", eventId);
        appendParameter("skuId", skuId);
        appendParameter("skuName", skuName);
        appendParameter("departmentId", departmentId);
        appendParameter("quantity", quantity);
        appendParameter("imageURL", imageURL);
        appendParameter("color", color);
        appendParameter("size", size);
        appendParameter("texture", texture);
        appendParameter("material", material);
        appendParameter("productId", productId);
        // The result is whatever BaseParams.getParams returns after the map has been filled.
        return super.getParams();
    }

    public String getProductId() {
        return productId;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSize() {
        return size;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getTexture() {
        return texture;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }
}
