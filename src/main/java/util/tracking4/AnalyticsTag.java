/*
 * Maps each analytics tag constant to the label string that its toString returns.
 */
package util.tracking4;

import androidx.annotation.NonNull;

public enum AnalyticsTag {
    MyBag ("Mi_bolsa"),
    Addresses ("Direcciones"),
    Cards ("Tarjetas"),
    UnPurchased ("no_cobrado"),
    MyBagSaveds ("Guardados"),
    Orders ("Pedidos"),
    OrderDetail ("detalle_compra"),
    FindingOrder ("buscar_pedido"),
    OrderBill ("facturar_pedido"),
    OrdersTracking ("seguimiento_entrega"),

    ProductClick ("product_click"),
    BuyForGiftRegistry ("comprar_para_mesa_de_regalos"),
    IdontWantToGiveAway ("no_regalar"),

    Wishlist ("wishlist"),
    MoveToBag ("mover_a_mi_bolsa"),
    RemoveFromBag ("quitar_de_lista"),

    ProductDetail ("detalle"),
    BuyNow ("comprar_ahora"),
    Error ("Error"),
    AddToCart("add_to_cart"),
    ;

    /**
     * toString returns this label, so string concatenation yields the label, while name() and
     * valueOf still use the constant name; for example, Orders gives "Pedidos".
     */
    @NonNull
    private String label;

    private AnalyticsTag(@NonNull String s) {
        label = s;
    }

    @Override
    @NonNull
    public String toString() {
        return label;
    }
}
