/*
 * Gives each checkout page constant a display label returned by toString; OPC and OnePage share
 * the label "OPC", so the string alone cannot tell them apart.
 */
package util.tracking4;

public enum CheckoutPage {
    Checkout_1 ("Checkout 1"),
    Checkout_2 ("Checkout 2"),
    Checkout_3 ("Checkout 3"),
    MyBag ("Mi bolsa"),
    MyAccount ("Mi cuenta"),
    OPC ("OPC"),
    OnePage ("OPC"),
    Purchase ("Purchase")
    ;

    private final String label;

    CheckoutPage(String s) {
        label = s;
    }

    @Override
    public String toString() {
        return label;
    }
}
