/*
 * One page of a Blp: its name and colour strings and the ordered list of Celda cells drawn on it.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.blp;

import java.util.List;

public class BlpResult {
    /**
     * Stored by reference, and null when the source has no celdas key.
     */
    private List<Celda> celdas;
    private String pageColor;
    private String pageName;

    public List<Celda> getCeldas() {
        return celdas;
    }

    public String getPageColor() {
        return pageColor;
    }

    public String getPageName() {
        return pageName;
    }

    public void setCeldas(List<Celda> celdas) {
        this.celdas = celdas;
    }

    public void setPageColor(String pageColor) {
        this.pageColor = pageColor;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
