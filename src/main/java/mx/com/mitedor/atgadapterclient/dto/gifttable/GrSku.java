package mx.com.mitedor.atgadapterclient.dto.gifttable;

import java.io.Serializable;

import util.u5.c;

/**
 * One gift item inside a GrDepartment. Every value, including price and quantity, is a String, so
 * any arithmetic needs parsing first.
 */
public class GrSku implements Serializable {
    /*---------------------------Attributes---------------------------*/
    @c("departmentNumber")
    private String departmentNumber = null;

    /**
     * Repeats the name also held by the enclosing GrDepartment. Nothing here keeps the two in
     * step.
     */
    @c("departmentName")
    private String departmentName = null;

    @c("model")
    private String model = null;

    /**
     * Parsing throws on null or non-numeric text. For example, new BigDecimal("") throws
     * NumberFormatException.
     */
    @c("price")
    private String price = null;

    @c("skuId")
    private String skuId = null;

    @c("description")
    private String description = null;

    @c("quantity")
    private String quantity = null;


    /*---------------------------Methods---------------------------*/

    @c("departmentName")
    public String getDepartmentName() {
        return departmentName;
    }

    @c("departmentNumber")
    public String getDepartmentNumber() {
        return departmentNumber;
    }

    @c("description")
    public String getDescription() {
        return description;
    }

    @c("model")
    public String getModel() {
        return model;
    }

    @c("price")

    public String getPrice() {
        return price;
    }

    @c("quantity")
    public String getQuantity() {
        return quantity;
    }

    @c("skuId")
    public String getSkuId() {
        return skuId;
    }

    @c("departmentName")
    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    @c("departmentNumber")
    public void setDepartmentNumber(String departmentNumber) {
        this.departmentNumber = departmentNumber;
    }

    @c("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @c("model")
    public void setModel(String model) {
        this.model = model;
    }

    @c("price")
    public void setPrice(String price) {
        this.price = price;
    }


    @c("quantity")
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    @c("skuId")
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

}
