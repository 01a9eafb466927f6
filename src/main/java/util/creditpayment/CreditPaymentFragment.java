package util.creditpayment;

/**
 * A card-payment screen (no such screen is in this tree). On the back key MainActivity asks it to go home.
 */
public interface CreditPaymentFragment {

    void goHome();
}
