/*
 * Maps card codes received as strings to the attributes used to draw a card: a front drawable, a
 * back drawable, a text color resource, a primary flag and a label. fromId turns a code into a
 * constant, falling back to NONE, and callers then read the resources through the getters. The
 * primary flag is the only value that can change after construction.
 */
package util.card;

import androidx.annotation.DrawableRes;

import mx.com.mitedor.shoppingapp.R;

public enum CardType {

    /**
     * NONE is both a listed constant and the fallback of fromId, so "NONE", an unknown code and
     * null all resolve to it.
     */
    NONE("NONE", R.drawable.ic_credit_departamental, R.drawable.ic_card_back_pink, R.color.white, true, "Tienda Ejemplo"),
    WALLET("WALLET", R.drawable.ic_credit_med, R.drawable.ic_monedero_electronico_back, net.quarerio.pif.R.color.black, false, "MED"),
    DIGITAL_WALLET("digitalWallet", R.drawable.mondero_digital_s, R.drawable.ic_monedero_electronico_back, net.quarerio.pif.R.color.black, false, "MED"),
    DILISA("DIL-LIV", R.drawable.ic_credit_departamental, R.drawable.ic_card_back_pink, R.color.white, true, "Tienda Ejemplo"),
    DILISA_LIVERPOOL("liverpool", R.drawable.ic_credit_departamental, R.drawable.ic_card_back_pink, R.color.white, true, "Tienda Ejemplo"),
    DILISA_GRIS("DIL-LIV-GRIS", R.drawable.ic_credit_dilisa_gray, R.drawable.ic_card_back_black, R.color.white, true, "Tienda Ejemplo"),
    DILISA_LIVERTU("DIL-LIVERT", R.drawable.ic_credit_livertu, R.drawable.ic_livertu_back, net.quarerio.pif.R.color.black, true, "Tienda Ejemplo"),
    DILISA_FABRICATE("DIL-FABRIC", R.drawable.ic_credit_fabricate, R.drawable.ic_card_back_pink, R.color.white, true, "Tienda Ejemplo"),
    DILISA_FF("DIL-FF", R.drawable.ic_credit_fabricas, R.drawable.ic_card_back_black, R.color.white, true, "Tienda Ejemplo"),
    DILISA_FF_2("fabricasDeFrancia", R.drawable.ic_credit_fabricas, R.drawable.ic_card_back_black, R.color.white,  true, "Tienda Ejemplo"),
    LPC("LPC", R.drawable.ic_credit_lpc_black, R.drawable.ic_card_back_black,  R.color.white,  true, "Tienda Ejemplo"),
    LPC_BLACK("LPC-NEGRA", R.drawable.ic_credit_lpc_black, R.drawable.ic_card_back_black,  R.color.white,  true, "Tienda Ejemplo VISA"),
    LPC_ROSA("LPC-ROSA", R.drawable.ic_credit_lpc_pink, R.drawable.ic_card_back_pink,  R.color.white,  true, "Tienda Ejemplo VISA"),
    DIL_GARANTIZADA("DIL-GARANTIZADA", R.drawable.ic_garantizada_frente, R.drawable.ic_garantizada_atras,  R.color.white,  true, "Tienda Ejemplo Garantizada");

    /**
     * This is the value fromId compares against. Codes mix cases, such as "digitalWallet" and
     * "DIL-LIV", which works because the comparison ignores case.
     */
    private String cardCode;
    private @DrawableRes
    int iconRes;
    private @DrawableRes
    int backIconRes;
    private @DrawableRes
    int textColorRes;
    private boolean primary;
    private String label;

    /**
     * The textColor argument is stored in textColorRes, so the color resource ids given above are
     * what getTextColorRes returns.
     */
    CardType(String cardCode, @DrawableRes int iconRes, @DrawableRes int backIconRes, int textColor, boolean primary, String label) {
        this.cardCode = cardCode;
        this.iconRes = iconRes;
        this.backIconRes = backIconRes;
        this.textColorRes = textColor;
        this.primary = primary;
        this.label = label;
    }

    /**
     * Scans constants in declaration order and returns the first whose code equals id ignoring
     * case. For example, "dil-liv" gives DILISA. A null id matches nothing because
     * equalsIgnoreCase returns false for null, so it yields NONE.
     */
    public static CardType fromId(String id) {
        for (CardType c : CardType.values()) {
            if (c.getId().equalsIgnoreCase(id)) {
                return c;
            }
        }
        return NONE;
    }

    public String getLabel(){
        return label;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public int getBackIconRes() {
        return backIconRes;
    }

    public String getId() {
        return cardCode;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isPrimary() {
        return primary;
    }

    /**
     * Each enum constant is a single shared instance, so this changes isPrimary for every holder
     * of that constant for the rest of the process. Nothing resets it to the constructor value.
     */
    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
