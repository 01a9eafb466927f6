/*
 * Holds one term option whose factor, label, rate and termId values Gson binds to JSON keys of the
 * same names. All four values, factor and rate included, are kept as strings, so any arithmetic on
 * them needs the caller to parse them first.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class Plazo {
    @SerializedName("factor")
    private String factor;

    @SerializedName("label")
    private String label;

    @SerializedName("rate")
    private String rate;

    @SerializedName("termId")
    private String termId;

    /**
     * Leaves every field null until a setter or Gson fills it.
     */
    public Plazo() {
    }

    public String getFactor() {
        return factor;
    }

    public String getLabel() {
        return label;
    }

    public String getRate() {
        return rate;
    }

    public String getTermId() {
        return termId;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }
}
