/*
 * Maps each tracked error constant to a Spanish message that toString returns; every constant here
 * has a distinct message, so a message maps back to one constant.
 */
package util.tracking4;

public enum ErrorMessage {
    InsufficientInventory("Inventario insuficiente"),
    InvalidPromotionCode("C\u00f3digo de promoci\u00f3n no v\u00e1lido"),
    GiftTableWrongData("Datos erroneos de mesa"),
    SaveLimit("L\u00edmite de guardados"),
    RequiredInformation("Informaci\u00f3n requerida"),
    DuplicateShortName("Nombre corto duplicado"),
    InvalidCard("Tarjeta no v\u00e1lida"),
    CardLimit("L\u00edmite de tarjetas"),
    CardAdded("Tarjeta ya agregada"),
    PayPalNonTangibleProducts("PayPal por productos no tangibles"),
    TransactionNotProcessed("Transacci\u00f3n no procesada"),
    RequiredInformationAddress("Informaci\u00f3n requerida de direcci\u00f3n"),
    RequiredInformationCard("Informaci\u00f3n requerida de tarjeta"),
    DuplicateAddressShortName("Nombre corto de direcci\u00f3n duplicado"),
    MissingCardData("Datos faltantes de tarjeta"),
    MissingCardAddressData("Informaci\u00f3n requerida de direcci\u00f3n de tarjeta"),
    ScanFailed("Esc\u00e1ner no exitoso")  ;

    /**
     * Final and set once in the constructor.
     */
    private final String message;

    private ErrorMessage(String s) {
        message = s;
    }

    /**
     * Returns the message, not the constant name, so valueOf(toString()) would throw
     * IllegalArgumentException; name() gives the constant name.
     */
    @Override
    public String toString() {
        return message;
    }
}
