/*
 * Pairs each card type with a lookup code and a display label. RucPresenter matches the codes
 * case-insensitively, and its checks cover five of the seven constants, leaving out both SUBURBIA
 * entries.
 */
package util.authcode;

public enum CardType {

    DILISA_TYPE("dilisa", "Northwind"),
    LPC_TYPE("", "Northwind VISA"),
    LIVERPOOL_TYPE("liverpool", "Northwind"),
    FABRICAS_DE_FRANCIA_TYPE("fabricasDeFrancia", "Southline Stores"),
    PREMIUM_CARD_TYPE("premiumcard", "Premium Card"),
    SUBURBIA_TYPE("sb_deptal", "Eastgate"),
    SUBURBIA_VISA_TYPE("sb_visa", "Eastgate VISA");

    private final String code;
    private final String displayName;

    CardType(String code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return displayName;
    }
}
