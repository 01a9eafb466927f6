/*
 * Groups the feature switches returned in the switch payload, one Functionality per JSON key, so
 * each key maps to its own enabled and version pair. A key missing from the JSON leaves its field
 * null, so the matching getter returns null rather than a disabled entry.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities;

import com.google.gson.annotations.SerializedName;

public class Functionalities {

    /**
     * Gson matches on the quoted key, not on the field name, so each key string must equal the
     * JSON key exactly, including its numeric prefix.
     */
    @SerializedName("08-ADD-SECURE-CARD")
    private Functionality at;

    @SerializedName("09-FIRST-TOUCH")
    private Functionality ft;

    @SerializedName("02-HP")
    private Functionality hp;

    @SerializedName("06-NIP")
    private Functionality nip;

    /**
     * Stored under the "07-NIP" key, separate from the "06-NIP" value held in nip, so the two are
     * read and set independently.
     */
    @SerializedName("07-NIP")
    private Functionality nipRuc;

    @SerializedName("03-PIF")
    private Functionality pif;

    @SerializedName("01-SL")
    private Functionality sl;

    @SerializedName("04-CN")
    private Functionality cn;

    public Functionality getAt() {
        return at;
    }

    public Functionality getFt() {
        return ft;
    }

    public Functionality getHp() {
        return hp;
    }

    public Functionality getNip() {
        return nip;
    }

    public Functionality getNipRuc() { return nipRuc; }

    public Functionality getPif() {
        return pif;
    }

    public Functionality getSl() {
        return sl;
    }

    public void setAt(Functionality at) {
        this.at = at;
    }

    public void setFt(Functionality ft) {
        this.ft = ft;
    }

    public void setHp(Functionality hp) {
        this.hp = hp;
    }

    public void setNip(Functionality nip) {
        this.nip = nip;
    }

    public void setNipRuc(Functionality nipRuc) {
        this.nipRuc = nipRuc;
    }

    public void setPif(Functionality pif) {
        this.pif = pif;
    }

    public void setSl(Functionality sl) {
        this.sl = sl;
    }
}
