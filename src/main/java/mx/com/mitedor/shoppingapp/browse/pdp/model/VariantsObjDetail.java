/*
 * Describes one selectable variant of a product: color data, dimension, size, material, texture,
 * sku, name, two promotion lists, and enable, selected and hybrid-seller flags. It is
 * Serializable, so instances can go through Java serialization as long as the promotion lists are
 * serializable list types. Every field is null until set except TallaNoWidget, which starts as an
 * empty string.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import java.io.Serializable;
import java.util.List;

public class VariantsObjDetail implements Serializable {
    private String color;
    private String colorHex;
    private String colorImage;
    private String dimension;
    /**
     * enable, hasHybridSeller and selected are boxed Booleans that stay null until set, so
     * unboxing an unset one throws a NullPointerException.
     */
    private Boolean enable;
    private Boolean hasHybridSeller;
    private List<String> liverpoolPromotions;
    private String material;
    private String name;
    private List<String> otherPromotions;
    private Boolean selected;
    private String size;
    private String sku;
    private String texture;
    /**
     * Starts as an empty string, so its getter returns text rather than null by default.
     */
    private String TallaNoWidget = "";

    public String getColor() {
        return color;
    }

    public String getColorHex() {
        return colorHex;
    }

    public String getColorImage() {
        return colorImage;
    }

    public String getDimension() {
        return dimension;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Boolean getHasHybridSeller() {
        return hasHybridSeller;
    }

    public List<String> getLiverpoolPromotions() {
        return liverpoolPromotions;
    }

    public String getMaterial() {
        return material;
    }

    public String getName() {
        return name;
    }

    public List<String> getOtherPromotions() {
        return otherPromotions;
    }

    public Boolean getSelected() {
        return selected;
    }

    public String getSize() {
        return size;
    }

    public String getSku() {
        return sku;
    }

    public String getTallaNoWidget() {
        return TallaNoWidget;
    }

    public String getTexture() {
        return texture;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setColorImage(String colorImage) {
        this.colorImage = colorImage;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setHasHybridSeller(Boolean hasHybridSeller) {
        this.hasHybridSeller = hasHybridSeller;
    }

    public void setLiverpoolPromotions(List<String> liverpoolPromotions) {
        this.liverpoolPromotions = liverpoolPromotions;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherPromotions(List<String> otherPromotions) {
        this.otherPromotions = otherPromotions;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Assigns without this because the capitalized field name differs from the parameter name.
     */
    public void setTallaNoWidget(String tallaNoWidget) {
        TallaNoWidget = tallaNoWidget;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }
}
