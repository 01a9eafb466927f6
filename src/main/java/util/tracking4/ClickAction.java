/*
 * Maps each tracked click constant to the Spanish label its toString returns, grouped into product
 * list, address, card, order, coupon and form actions.
 */
package util.tracking4;

import androidx.annotation.NonNull;

public enum ClickAction {
    Content ("Contenido"),
    BuyForGiftRegistry ("Comprar para mesa de regalos"),
    IdontWantToGiveAway ("Ya no quiero regalar"),
    MoveToBag ("Mover a tu bolsa"),
    RemoveFromBag ("Quitar de la lista"),
    ProductDetail ("Detalle del producto"),

    /**
     * Accented letters are written as Unicode escapes, so the source stays ASCII while the label
     * holds the accented character, as in "dirección".
     */
    AddOtherAddress ("Agregar direcci\u00f3n"),
    SetDefaultAddress ("Direcci\u00f3n predeterminada"),
    SetDefaultStore ("Tienda predeterminada"),
    SetAnAddressAsDefault ("Establecer direcci\u00f3n predeterminada"),
    DeleteAddress ("Eliminar direcci\u00f3n"),
    DeleteStore ("Eliminar tienda"),
    EditAddress ("Editar direcci\u00f3n"),

    AddCard ("Agregar tarjeta"),
    EditCard("Editar tarjeta"),
    ScanCard ("Escanear tarjeta"),
    SetDefaultCard("Tarjeta predeterminada"),
    SetDefaultPaypal("Paypal predeterminado"),
    SetDefaultCash ("Efectivo predeterminado"),
    SetDefaultSpei ("Transferencia predeterminado"),
    SetACardAsDefault("Establecer tarjeta predeterminada"),
    SetACardAsDefaultNew("Establecer nueva tarjeta predeterminada"),
    SetACardAsDefaultFromEdit("Establecer tarjeta predeterminada desde edici\u00f3n"),
    DeleteCard("Eliminar tarjeta"),
    OrderDetail ("Detalle de Compra"),
    Finder("Buscador"),
    OrderBill ("Facturar"),
    Tracking ("Seguimiento"),
    Main ("Principal"),

    /**
     * These labels join two parts with a pipe, for example "Mis pedidos|principal".
     */
    ProductClickMyOrdersDetails ("Mis pedidos|principal"),
    ProductClickMyBag ("Mi bolsa|principal"),
    ProductSaved("Guardados|principal"),

    /**
     * These labels end in a pipe, so any text concatenated after them lands after the separator.
     */
    ApplyCode ("Agregar cup\u00f3n|"),
    UseCode ("Utilizar cup\u00f3n|"),
    RemoveCode ("Remover cup\u00f3n|"),

    UseDefaultName ("Usar nombre de cuenta"),
    SeeMoreAddresses ("Ver m\u00e1s direcciones"),
    AddCardAddress ("Agregar direcci\u00f3n de tarjeta"),
    AddCardByNewAddress ("Agregar direcci\u00f3n de tarjeta completo"),

    CouponsAlert("Alerta cupones"),
    SeeCoupons("Ver cupones"),
    CouponsAvailable("Cupones disponibles"),
    CouponsUnavailable("Cupones no disponibles"),
    OtherCoupons("Otros cupones"),
    ;



    /**
     * Assigned only in the constructor and never changed afterwards.
     */
    private String label;

    private ClickAction(String s) {
        label = s;
    }

    /**
     * Returns the label, so valueOf cannot parse it back; use name() for the constant name.
     */
    @Override
    @NonNull
    public String toString() {
        return label;
    }

}
