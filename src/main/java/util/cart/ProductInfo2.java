/*
 * Mutable product record of twelve fields, each with one plain getter and setter; nothing is
 * validated or derived.
 */
package util.cart;

public class ProductInfo2 {
    private String sku;
    private String brand;
    private String color;
    private String size;
    private String description;
    private String material;
    private String model;
    private String category;
    private String department;
    /**
     * Quantity and price are primitives, so a fresh record reads 0 and 0.0, while every string
     * field starts null.
     */
    private int quantity;
    private double price;
    private String imageUrl;

    public String getSku() {
        return sku;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getCategory() {
        return category;
    }

    public String getModel() {
        return model;
    }

    public String getDepartment() {
        return department;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Price is a double, so amounts such as 0.1 + 0.2 are held as binary fractions rather than
     * exact cents.
     */
    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getDescription() {
        return description;
    }

    public String getMaterial() {
        return material;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Stored as given, with no rounding and no check for negative values.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Any int is accepted, including zero and negative values.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    /**
     * The URL is kept as text; nothing here checks its form.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
