package util.wh;

import util.cart.PaymentInfo;

/**
 * Card checks of the one-page checkout payment row, read from the card's VPL data.
 */
public class LabelBinder {

    private LabelBinder() {
    }

    public static boolean hasVplCard(PaymentInfo paymentInfo) {
        return paymentInfo != null && paymentInfo.getVplCardData() != null;
    }

    public static boolean isTrustedCardPayment(PaymentInfo paymentInfo) {
        return hasVplCard(paymentInfo) && paymentInfo.getVplCardData().isTrusted();
    }

    public static boolean isVirtualCard(PaymentInfo paymentInfo) {
        return hasVplCard(paymentInfo) && paymentInfo.getVplCardData().isVirtual();
    }
}
