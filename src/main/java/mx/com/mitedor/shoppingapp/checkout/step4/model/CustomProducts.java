/*
 * Carries the attributes of a customized product purchase as ten plain strings, each with a getter
 * and setter pair. Nothing is parsed, validated or defaulted. Every getter returns null until its
 * setter is called, and values that look numeric or like dates, such as piezas or fecha_compra,
 * stay as the text they were set to.
 */
package mx.com.mitedor.shoppingapp.checkout.step4.model;

/**
 * No equals, hashCode or toString is defined, so instances compare by identity and print in the
 * default Object form.
 */
public class CustomProducts {

    private String canal;
    private String color;
    private String estado;
    private String fecha_compra;
    private String font;
    private String piezas;
    private String remision;
    private String size;
    private String sku;
    private String text;

    public String getCanal() {
        return canal;
    }

    public String getColor() {
        return color;
    }

    public String getEstado() {
        return estado;
    }

    public String getFecha_compra() {
        return fecha_compra;
    }

    public String getFont() {
        return font;
    }

    public String getPiezas() {
        return piezas;
    }

    public String getRemision() {
        return remision;
    }

    public String getSize() {
        return size;
    }

    public String getSku() {
        return sku;
    }

    public String getText() {
        return text;
    }

    public void setCanal(String canal) {
        this.canal = canal;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setFecha_compra(String fecha_compra) {
        this.fecha_compra = fecha_compra;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setPiezas(String piezas) {
        this.piezas = piezas;
    }

    public void setRemision(String remision) {
        this.remision = remision;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setText(String text) {
        this.text = text;
    }
}
