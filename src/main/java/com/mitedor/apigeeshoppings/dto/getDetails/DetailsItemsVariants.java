package com.mitedor.apigeeshoppings.dto.getDetails;

/**
 * Each attribute is plain text and may be null when the item lacks it.
 */
public class DetailsItemsVariants {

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
