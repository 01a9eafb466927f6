package mx.com.mitedor.atgadapterclient.params.gifttable;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Artículo de una mesa de regalos que se agrega a la bolsa, con los datos del festejado.
 */
public class AddGrSkuToCartParams extends BaseParams {

    private String firstName;
    private String lastName;
    private String skuId;
    private String price;
    private String quantity;
    private String skuName;
    private String productId;
    private String model;
    private String deptName;
    private String deptNumber;
    private String eventNo;
    private String eventType;
    private String personId;
    private String address1;
    private String address2;
    private String city;
    private String postalCode;
    private String state;
    private String country;
    private String phone;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("firstName", firstName);
        appendParameter("lastName", lastName);
        appendParameter("skuId", skuId);
        appendParameter("price", price);
        appendParameter("quantity", quantity);
        appendParameter("skuName", skuName);
        appendParameter("productId", productId);
        appendParameter("model", model);
        appendParameter("deptName", deptName);
        appendParameter("deptNumber", deptNumber);
        appendParameter("eventNo", eventNo);
        appendParameter("eventType", eventType);
        appendParameter("personId", personId);
        appendParameter("address1", address1);
        appendParameter("address2", address2);
        appendParameter("city", city);
        appendParameter("postalCode", postalCode);
        appendParameter("state", state);
        appendParameter("country", country);
        appendParameter("phone", phone);
        return paramsMap;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getEventNo() {
        return eventNo;
    }

    public void setEventNo(String eventNo) {
        this.eventNo = eventNo;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
