package mx.com.mitedor.atgadapterclient.dto.credit.nip;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one boxed flag that stays null until assigned, so null and false remain distinct until a
 * caller unboxes it.
 */
public class CheckNip {

    @SerializedName("hasNip") Boolean hasNip;

    /**
     * Gets has nip.
     *
     * @return the has nip
     */
    public Boolean getHasNip() {
        return hasNip;
    }

    /**
     * Sets has nip.
     *
     * @param hasNip the has nip
     */
    public void setHasNip(Boolean hasNip) {
        this.hasNip = hasNip;
    }
}
