/*
 * Read-only variant attributes of an item: color, dimensions, material, size and texture, each a
 * String that is null when unset.
 */
package com.mitedor.apigeeshoppings.dto.getOrders;

@SuppressWarnings({"WeakerAccess", "unused"})
public class VariantInfo {
    private String color;
    private String dimensions;
    private String material;
    private String size;
    private String texture;

    public String getColor() {
        return color;
    }

    public String getDimensions() {
        return dimensions;
    }

    public String getMaterial() {
        return material;
    }

    public String getSize() {
        return size;
    }

    public String getTexture() {
        return texture;
    }
}
