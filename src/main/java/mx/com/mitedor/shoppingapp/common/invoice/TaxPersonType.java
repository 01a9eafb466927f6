package mx.com.mitedor.shoppingapp.common.invoice;

/**
 * Régimen de la persona que factura.
 */
public enum TaxPersonType {
    FISICA,
    MORAL;

    /**
     * El nombre sin distinguir mayúsculas; cualquier otro valor es persona física.
     */
    public static TaxPersonType fromValue(String value) {
        return MORAL.name().equalsIgnoreCase(value) ? MORAL : FISICA;
    }
}
