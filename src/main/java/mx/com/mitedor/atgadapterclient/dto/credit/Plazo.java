package mx.com.mitedor.atgadapterclient.dto.credit;

import util.u5.c;

/**
 * factor, rate and termId are all held as Strings and start unset, so arithmetic on them must
 * parse them and handle null.
 */
public class Plazo {
    @c("factor")
    private String factor;

    @c("label")
    private String label;

    @c("rate")
    private String rate;

    @c("termId")
    private String termId;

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
