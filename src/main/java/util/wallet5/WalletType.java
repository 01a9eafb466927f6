/*
 * Three wallet kinds, each with a label equal to its constant name; WalletCard derives its kind
 * from a card type id.
 */
package util.wallet5;

public enum WalletType {
    MONEDERO_FISICO("MONEDERO_FISICO"),
    TARJETA_DATOS_COMPLETOS("TARJETA_DATOS_COMPLETOS"),
    TARJETA_SOLO_CVV("TARJETA_SOLO_CVV");

    private final String label;

    WalletType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
