/*
 * Describes one SKU entry with a minimum quantity, a maximum, a custom flag and several text
 * values, and can copy itself with clone. Several accessors have names that differ from their
 * fields: getMinimunAmount and setMinimunAmount work on piezas, and getMaxPieces and setMaxPieces
 * work on maxPiezas.
 */
package mx.com.mitedor.atgadapterclient.dto.common;

public class MinPiecesObject implements Cloneable {
    private String catId;
    private String colorPromo;
    private int custom;
    private String edd;
    private String endDate;
    private String image;
    private int maxPiezas;
    private String promo;
    private String startDate;
    private String sku;
    private int piezas;
    
    public MinPiecesObject() { }
    
    /**
     * Sets only sku and piezas, and every other field keeps its default: text values are null,
     * maxPiezas is 0 and getCustom returns false. For example, new MinPiecesObject("A1", 3) gives
     * getMinimunAmount() == 3.
     */
    public MinPiecesObject(String sku, int qty) {
        this.sku = sku;
        this.piezas = qty;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a field-by-field copy, and every field is a String or an int, so the
        // copy shares no changeable state with this object. Callers still have to cast the Object
        // result and handle the checked exception.
        return (MinPiecesObject) super.clone();
    }

    public String getCatId() {
        return catId;
    }

    public String getColorPromo() {
        return colorPromo;
    }
    
    // custom is stored as an int flag; 1 means true
    public boolean getCustom() {
        // Any value other than 1 gives false, including the default 0 and a value such as 2.
        return custom == 1;
    }

    public String getEdd() {
        return edd;
    }
    
    public String getEndDate() {
        return endDate;
    }

    public String getImage() {
        return image;
    }

    public int getMaxPieces() {
        return maxPiezas;
    }

    public int getMinimunAmount() {
        return piezas;
    }

    public String getPromo() {
        return promo;
    }

    public String getSku() {
        return sku;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setColorPromo(String colorPromo) {
        this.colorPromo = colorPromo;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public void setEdd(String edd) {
        this.edd = edd;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMaxPieces(int maxPieces) {
        this.maxPiezas = maxPieces;
    }

    public void setMinimunAmount(int minimunAmount) {
        this.piezas = minimunAmount;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
