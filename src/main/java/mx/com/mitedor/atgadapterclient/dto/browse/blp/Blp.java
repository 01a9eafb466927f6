/*
 * Holds one block of styling and page data read from a response: colour, logo, name, type and
 * text-colour strings, plus an ordered list of BlpResult pages. Every field is a plain nullable
 * value moved through a getter and setter with no checks, so any key absent from the source leaves
 * its field null.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.blp;

import java.util.List;

public class Blp {

    private String blpColor;
    private String blpLogo;
    private String blpName;
    /**
     * Each BlpResult is one page with its own cells. The list keeps the source order and is stored
     * by reference, so the setter neither copies it nor guards against null.
     */
    private List<BlpResult> blpResults;
    private String blpSelectedTextColor;
    private String blpTextColor;
    private String blpType;
    private String indicatorColor;

    public String getBlpColor() {
        return blpColor;
    }

    public String getBlpLogo() {
        return blpLogo;
    }

    public String getBlpName() {
        return blpName;
    }

    public List<BlpResult> getBlpResults() {
        return blpResults;
    }

    public String getBlpSelectedTextColor() {
        return blpSelectedTextColor;
    }

    public String getBlpTextColor() {
        return blpTextColor;
    }

    public String getBlpType() {
        return blpType;
    }

    public String getIndicatorColor() {
        return indicatorColor;
    }

    public void setBlpColor(String blpColor) {
        this.blpColor = blpColor;
    }

    public void setBlpLogo(String blpLogo) {
        this.blpLogo = blpLogo;
    }

    public void setBlpName(String blpName) {
        this.blpName = blpName;
    }

    public void setBlpResults(List<BlpResult> blpResults) {
        this.blpResults = blpResults;
    }

    public void setBlpSelectedTextColor(String blpSelectedTextColor) {
        this.blpSelectedTextColor = blpSelectedTextColor;
    }

    public void setBlpTextColor(String blpTextColor) {
        this.blpTextColor = blpTextColor;
    }

    public void setBlpType(String blpType) {
        this.blpType = blpType;
    }

    public void setIndicatorColor(String indicatorColor) {
        this.indicatorColor = indicatorColor;
    }
}
