package mx.com.mitedor.shoppingapp.browse.pdp.model;

/**
 * A personalised product (engraved text with its colour, font and size) chosen for one sku; the session keeps a list.
 */
public class CustomProductObj {
    private String sku;
    private String color;
    private String font;
    private String size;
    private String text;
    private boolean update;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
